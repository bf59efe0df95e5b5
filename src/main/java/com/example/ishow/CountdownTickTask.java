/*
 * Each run sends empty message 4 to the registration screen's countdownHandler, which is one
 * countdown tick.
 */
package com.example.ishow;

class CountdownTickTask implements Runnable {

	final IshowRegistActivity registActivity;

	CountdownTickTask(IshowRegistActivity activity) {
		this.registActivity = activity;
	}

	@Override
	public void run() {
		registActivity.countdownHandler.sendEmptyMessage(4);
	}
}
