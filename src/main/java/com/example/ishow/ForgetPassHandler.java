/*
 * Dispatches messages for the forgot-password screen. Message -1 reports a failed code request, 1
 * passes the whole message to handleResponse and 4 advances the countdown. Any other value is
 * ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ForgetPassHandler extends Handler {
	
	final IshowForgetPassActivity forgetPassActivity;
	

	
	ForgetPassHandler(IshowForgetPassActivity activity) {
		this.forgetPassActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1:
			forgetPassActivity.handleSmsFailure();
			break;
		case 1:
			forgetPassActivity.handleResponse(msg);
			break;
		case 4:
			forgetPassActivity.updateCountdown();
		default: break;
	}
}
   
   }
