/*
 * Requests user info for the activity's userIdJson on a worker thread. It posts what 1 with the
 * reply string, or an empty -1 message when httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

class PersonalCenterDataRunnable implements Runnable {

	final IshowPersonalCenterActivity personalCenterActivity;

	PersonalCenterDataRunnable(IshowPersonalCenterActivity activity) {
		this.personalCenterActivity = activity;
	}

	@Override
	public void run() {
		// 获取用户信息
		String responseString = AppUtils.httpGet(AppGlobals.apiBase + "/user/info?code=YOUR_API_CODE&data="
				+ personalCenterActivity.userIdJson);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			personalCenterActivity.handler.sendMessage(msg);
		} else {
			personalCenterActivity.handler.sendEmptyMessage(-1);
		}
	}
}
