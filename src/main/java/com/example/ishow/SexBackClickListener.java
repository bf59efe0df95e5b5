/*
 * Closes the sex page on any click without writing savedSex, so its previous value stays.
 */
package com.example.ishow;

import android.view.View;

/**
 * 性别页面返回
 */
class SexBackClickListener implements View.OnClickListener {

	final IshowModifyUser_SexActivity sexActivity;

	SexBackClickListener(IshowModifyUser_SexActivity activity) {
		this.sexActivity = activity;
	}

	@Override
	public void onClick(View v) {
		sexActivity.finish();
	}
}
