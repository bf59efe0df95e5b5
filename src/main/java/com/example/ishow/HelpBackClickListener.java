/*
 * Finishes the help screen when its back button is clicked, returning to the previous screen.
 */
package com.example.ishow;

import android.view.View;

class HelpBackClickListener implements View.OnClickListener {

	final IshowHelpActivity helpActivity;

	HelpBackClickListener(IshowHelpActivity activity) {
		this.helpActivity = activity;
	}

	@Override
	public void onClick(View v) {
		helpActivity.finish();
	}
}
