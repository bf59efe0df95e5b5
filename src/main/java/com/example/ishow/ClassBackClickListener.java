/*
 * Back-button handler for the class selection screen; it finishes the activity without touching
 * the selected class.
 */
package com.example.ishow;

import android.view.View;

/**
 * 班级页面返回
 */
class ClassBackClickListener implements View.OnClickListener {

	final IshowModifyUser_ClassActivity classActivity;

	ClassBackClickListener(IshowModifyUser_ClassActivity activity) {
		this.classActivity = activity;
	}

	@Override
	public void onClick(View v) {
		classActivity.finish();
	}
}
