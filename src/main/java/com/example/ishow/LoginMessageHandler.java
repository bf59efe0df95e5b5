/*
 * Turns login results into UI on the thread whose looper created it. Code -1 closes loginDialog
 * and shows a network toast, code 1 hands the message to handleLoginResult, and other codes are
 * ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.ishow.util.AppUtils;

class LoginMessageHandler extends Handler {

	final IshowLoginActivity loginActivity;

	LoginMessageHandler(IshowLoginActivity activity) {
		this.loginActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1:
			loginActivity.loginDialog.dismiss();
			AppUtils.showToast(loginActivity, "登录失败，请检查网络");
			break;
		case 1:
			loginActivity.handleLoginResult(msg);
			break;
		default: break;
		}
	}
}
