/*
 * Routes the reset screen's messages. Message -1 goes to handleFailure and 1 passes the whole
 * message to handleResult; any other value is ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class ResetPassHandler extends Handler {
	
	final IshowForgetPass_ResetActivity resetPassActivity;
	
	ResetPassHandler(IshowForgetPass_ResetActivity activity) {
		this.resetPassActivity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		case -1:
			resetPassActivity.handleFailure();
			break;
		case 1:
			resetPassActivity.handleResult(msg);
			break;
		}
	}

}
