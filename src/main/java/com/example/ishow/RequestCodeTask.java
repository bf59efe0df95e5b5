/*
 * Asks the server for a registration code for the activity's phoneNumber on a worker thread, and
 * reports back to the activity's countdownHandler.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RequestCodeTask implements Runnable {

	final IshowRegistActivity registActivity;

	RequestCodeTask(IshowRegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void run() {
		JSONObject jsonObj = new JSONObject();
		try {
			//获取注册验证码
			jsonObj.put("phone", registActivity.phoneNumber);
			jsonObj.put("forpwd", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = AppGlobals.apiBase + "/user/getCode?code=YOUR_API_CODE&data="
				+ AppUtils.encode(jsonObj.toString());
		String responseString = AppUtils.httpGet(url);
		// The reply string rides in obj under what 1; a null reply becomes an empty what -1, the
		// same failure code the other registration tasks send.
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			registActivity.countdownHandler.sendMessage(msg);
		} else {
			registActivity.countdownHandler.sendEmptyMessage(-1);
		}
	}
}
