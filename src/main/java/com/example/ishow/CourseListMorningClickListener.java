/*
 * Title bar clicks on the morning course list: back finishes the activity, play-now resumes the
 * last saved course, and other ids do nothing.
 */
package com.example.ishow;

import android.view.View;

class CourseListMorningClickListener implements View.OnClickListener {
	final IshowCourseListMorningActivity courseActivity;
	CourseListMorningClickListener(IshowCourseListMorningActivity activity) {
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
