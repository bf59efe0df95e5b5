/*
 * Click handler for the change-password screen: the back button finishes the activity, and the
 * submit button, the only other view bound to it, calls submit.
 */
package com.example.ishow;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {

	final IshowChangePasswordActivity changePasswordActivity;

	ChangePasswordClickListener(IshowChangePasswordActivity activity) {
		this.changePasswordActivity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_changepass_back) {
			changePasswordActivity.finish();
		} else {
			changePasswordActivity.submit();
		}
	}
}
