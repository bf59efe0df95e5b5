/*
 * Finishes the image-link activity it was built with whenever a view it is attached to is clicked.
 */
package com.example.ishow;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final IshowHomeImageLinkActivity linkActivity;

	BackClickListener(IshowHomeImageLinkActivity activity) {
		this.linkActivity = activity;
	}

	@Override
	public void onClick(View v) {
		linkActivity.finish();
	}
}
