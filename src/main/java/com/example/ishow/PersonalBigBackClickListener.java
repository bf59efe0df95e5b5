/*
 * Back button handler for the large personal page; each click just finishes the activity it was
 * given.
 */
package com.example.ishow;

import android.view.View;

class PersonalBigBackClickListener implements View.OnClickListener {

	final IshowPersonalBigActivity personalBigActivity;

	PersonalBigBackClickListener(IshowPersonalBigActivity activity) {
		this.personalBigActivity = activity;
	}

	@Override
	public void onClick(View v) {
		personalBigActivity.finish();
	}
}
