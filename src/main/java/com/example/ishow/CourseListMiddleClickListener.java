/*
 * Title bar clicks on the middle course list: back finishes the activity, play-now resumes the
 * last saved course, and other ids do nothing.
 */
package com.example.ishow;

import android.view.View;

class CourseListMiddleClickListener implements View.OnClickListener {
	final IshowCourseListMiddleActivity courseActivity;
	CourseListMiddleClickListener(IshowCourseListMiddleActivity activity) {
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
