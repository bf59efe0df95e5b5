/*
 * Fetches the course list for the home activity's current courseParams, which are appended to the
 * query exactly as given. It posts the response as message 2, which HomeMessageHandler parses into
 * the list for courseType; a null response posts -1.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

class CourseLoadRunnable implements Runnable {

	final IshowHomeActivity homeActivity;

	CourseLoadRunnable(IshowHomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void run() {
		//获取 courseType 的课程列表
		String data = AppGlobals.apiBase + "/course/list?code=YOUR_API_CODE&data="
				+ homeActivity.courseParams;
		String responseString = AppUtils.httpGet(data);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = responseString;
			homeActivity.handler.sendMessage(msg);
		} else {
			homeActivity.handler.sendEmptyMessage(-1);
		}
	}
}
