/*
 * Fetches user info for the activity's userIdJson on a worker thread. It posts what 1 with the
 * reply text, or an empty -1 message when httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

class PersonalBigDataRunnable implements Runnable {

	final IshowPersonalBigActivity personalBigActivity;

	PersonalBigDataRunnable(IshowPersonalBigActivity activity) {
		this.personalBigActivity = activity;
	}

	@Override
	public void run() {
		// 获取用户信息
		String responseString = AppUtils.httpGet(AppGlobals.apiBase + "/user/info?code=YOUR_API_CODE&data="
				+ personalBigActivity.userIdJson);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			personalBigActivity.handler.sendMessage(msg);
		} else {
			personalBigActivity.handler.sendEmptyMessage(-1);
		}
	}
}
