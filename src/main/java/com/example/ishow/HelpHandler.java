/*
 * Loads the URL carried in message 1 into the help activity's web view; other message codes are
 * ignored.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

class HelpHandler extends Handler {

	final IshowHelpActivity helpActivity;

	HelpHandler(IshowHelpActivity activity) {
		this.helpActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			helpActivity.webView.loadUrl(msg.obj.toString());
		}
	}
}
