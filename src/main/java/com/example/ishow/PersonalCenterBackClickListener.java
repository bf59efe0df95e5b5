/*
 * Back button handler for the personal center; any click finishes the activity passed to the
 * constructor.
 */
package com.example.ishow;

import android.view.View;

class PersonalCenterBackClickListener implements View.OnClickListener {

	final IshowPersonalCenterActivity personalCenterActivity;

	PersonalCenterBackClickListener(IshowPersonalCenterActivity activity) {
		this.personalCenterActivity = activity;
	}

	@Override
	public void onClick(View v) {
		personalCenterActivity.finish();
	}
}
