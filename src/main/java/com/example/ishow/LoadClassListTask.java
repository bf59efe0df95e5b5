/*
 * Worker-thread task that requests the class list for the activity's teacherId and hands the raw
 * reply to the activity's handler. It sends what 1 with the response string, or an empty message
 * with what -1 when httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取老师的班级列表
 */
class LoadClassListTask implements Runnable {

	final IshowModifyUser_ClassActivity classActivity;

	LoadClassListTask(IshowModifyUser_ClassActivity activity) {
		this.classActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			// teacherId is read on this thread, so it must be set before the task starts. A
			// JSONException is only printed, and the request still goes out.
			jsonObj.put("tch_id", classActivity.teacherId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String responseString = AppUtils.httpGet(AppGlobals.apiBase + "/class/list?code=YOUR_API_CODE&data="
				+ jsonObj.toString());
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			classActivity.handler.sendMessage(msg);
		} else {
			classActivity.handler.sendEmptyMessage(-1);
		}
	}
}
