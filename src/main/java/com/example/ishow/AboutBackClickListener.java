/*
 * Closes the about screen when its back button is clicked, by finishing the activity it was built
 * with.
 */
package com.example.ishow;

import android.view.View;

class AboutBackClickListener implements View.OnClickListener {

	final IshowAboutActivity aboutActivity;

	AboutBackClickListener(IshowAboutActivity activity) {
		this.aboutActivity = activity;
	}

	@Override
	public void onClick(View v) {
		aboutActivity.finish();
	}
}
