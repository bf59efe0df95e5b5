/*
 * Play-now button on the personal center; each click asks the activity to reopen the saved course
 * through openSavedPlayer.
 */
package com.example.ishow;

import android.view.View;

class PersonalCenterPlayNowClickListener implements View.OnClickListener {

	final IshowPersonalCenterActivity personalCenterActivity;

	PersonalCenterPlayNowClickListener(IshowPersonalCenterActivity activity) {
		this.personalCenterActivity = activity;
	}

	@Override
	public void onClick(View v) {
		personalCenterActivity.openSavedPlayer();
	}
}
