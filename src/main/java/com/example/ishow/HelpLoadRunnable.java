/*
 * Posts the help page address, built from the API base, to the help activity's handler as message
 * 1, which the handler loads into the web view.
 */
package com.example.ishow;

import android.os.Message;

import com.ishow.common.AppGlobals;

class HelpLoadRunnable implements Runnable {

	final IshowHelpActivity helpActivity;

	HelpLoadRunnable(IshowHelpActivity activity) {
		this.helpActivity = activity;
	}

	@Override
	public void run() {
		//帮助页面地址
		Message msg = Message.obtain();
		msg.what = 1;
		msg.obj = AppGlobals.apiBase + "/files/help.html";
		helpActivity.handler.sendMessage(msg);
	}
}
