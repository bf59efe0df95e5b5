/*
 * Background task that reads the activity's requestBody, which submit fills just before starting
 * the thread, and URL-encodes it into the change-password request. It posts the response as
 * message 1, or -1 when httpGet returns null.
 */
package com.example.ishow;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

class ChangePasswordRunnable implements Runnable {

	final IshowChangePasswordActivity changePasswordActivity;

	ChangePasswordRunnable(IshowChangePasswordActivity activity) {
		this.changePasswordActivity = activity;
	}

	@Override
	public void run() {
		String responseString = AppUtils.httpGet(AppGlobals.apiBase + "/user/changePwd?code=YOUR_API_CODE&data="
				+ AppUtils.encode(changePasswordActivity.requestBody));
		if (responseString != null) {
			changePasswordActivity.handler.obtainMessage(1, responseString).sendToTarget();
		} else {
			changePasswordActivity.handler.sendEmptyMessage(-1);
		}
	}
}
