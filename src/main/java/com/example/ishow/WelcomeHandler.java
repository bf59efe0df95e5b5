/*
 * Decides where the welcome screen goes next: -1 opens the login page, and 1 passes the login
 * reply to handleLoginResponse.
 */
package com.example.ishow;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class WelcomeHandler extends Handler {

	final IshowWelcomeActivity welcomeActivity;

	WelcomeHandler(IshowWelcomeActivity activity) {
		this.welcomeActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1:
			//未登录或没有返回，跳转到登录页
			Intent intent = new Intent();
			intent.setClass(welcomeActivity, IshowLoginActivity.class);
			welcomeActivity.startActivity(intent);
			// finish removes the welcome page, so pressing back on the login page does not return
			// to it.
			welcomeActivity.finish();
			break;
		case 1:
			welcomeActivity.handleLoginResponse(msg);
			break;
		default: break;
		}
	}
}
