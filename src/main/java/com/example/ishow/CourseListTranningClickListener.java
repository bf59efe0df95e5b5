/*
 * Handles the course list's back and play-now buttons. Back finishes the activity and play-now
 * calls its resumePlayer; any other view id is ignored.
 */
package com.example.ishow;

import android.view.View;

/**
 * 展示可点击
 */
class CourseListTranningClickListener implements View.OnClickListener {	
	final IshowCourseListTranningActivity courseActivity;	
	CourseListTranningClickListener(IshowCourseListTranningActivity activity) {
		this.courseActivity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_courselist_back:
			courseActivity.finish();
			break;
		case R.id.btn_courselist_toplaynow:
			courseActivity.resumePlayer();
			break;
		default:
			break;
		}
	}
}
