/*
 * Sends the welcome activity's prepared loginRequestBody to the login endpoint on a worker thread.
 * It reports to messageHandler with what 1 and the reply text, or with an empty -1 message when
 * httpGet returns null.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

class LoginRequestRunnable implements Runnable {

	final IshowWelcomeActivity welcomeActivity;

	LoginRequestRunnable(IshowWelcomeActivity activity) {
		this.welcomeActivity = activity;
	}

	@Override
	public void run() {
		// The body is run through AppUtils.encode before it goes into the data parameter.
		// loginRequestBody must be set before this thread starts.
		String url = AppGlobals.apiBase + "/user/login?code=YOUR_API_CODE&data="
				+ AppUtils.encode(welcomeActivity.loginRequestBody);
		String responseString = AppUtils.httpGet(url);
		if (responseString != null) {
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = responseString;
			welcomeActivity.messageHandler.sendMessage(msg);
		} else {
			welcomeActivity.messageHandler.sendEmptyMessage(-1);
		}
	}
}
