/*
 * Routes replies from the registration worker tasks to IshowRegistActivity: what 1 comes from
 * RequestCodeTask, 2 from VerifyCodeTask and 3 from RegistTask, and -1 comes from any of them when
 * no response came back.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class RegistCountdownHandler extends Handler {

	final IshowRegistActivity registActivity;

	RegistCountdownHandler(IshowRegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1:
			registActivity.onCodeFailed();
			break;
		case 1://获取验证码的返回
			registActivity.onRegisterResponse(msg);
			break;
		case 2://校验验证码的返回
			registActivity.onCodeSent(msg);
			break;
		case 3://注册的返回
			registActivity.onRegisterSuccess(msg);
			break;
		case 4:
			registActivity.updateCountdown();
			break;
		default: break;
		}
	}
}
