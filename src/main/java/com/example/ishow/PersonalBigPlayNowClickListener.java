/*
 * Play-now button on the large personal page; each click calls the activity's openSavedPlayer.
 */
package com.example.ishow;

import android.view.View;

class PersonalBigPlayNowClickListener implements View.OnClickListener {

	final IshowPersonalBigActivity personalBigActivity;

	PersonalBigPlayNowClickListener(IshowPersonalBigActivity activity) {
		this.personalBigActivity = activity;
	}

	@Override
	public void onClick(View v) {
		personalBigActivity.openSavedPlayer();
	}
}
