/*
 * Posts message 4 to the forgot-password activity's countdownHandler, which calls updateCountdown
 * when that message is handled.
 */
package com.example.ishow;

class CountdownTickRunnable implements Runnable {
	
	final IshowForgetPassActivity forgetPassActivity;
	
	CountdownTickRunnable(IshowForgetPassActivity activity) {
		this.forgetPassActivity = activity;
	}
	
	@Override
	public void run() {
		forgetPassActivity.countdownHandler.sendEmptyMessage(4);
	}
}
