/*
 * Title bar clicks on the local course list: back finishes the activity, play-now resumes the last
 * saved course, and other ids do nothing.
 */
package com.example.ishow;

import android.view.View;

class CourseListLocalClickListener implements View.OnClickListener {

	final IshowCourseListLocalActivity courseActivity;

	CourseListLocalClickListener(IshowCourseListLocalActivity activity) {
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
