/*
 * Back button on the player screen; any click finishes the player activity.
 */
package com.example.ishow;

import android.view.View;

/**
 * 播放器返回
 */
class PlayerBackClickListener implements View.OnClickListener {

	final IshowPlayerActivity playerActivity;

	PlayerBackClickListener(IshowPlayerActivity activity) {
		this.playerActivity = activity;
	}

	@Override
	public void onClick(View v) {
		playerActivity.finish();
	}
}
