/*
 * Title bar clicks on the other-course list: back finishes the activity, play-now resumes the last
 * saved course, and other ids do nothing.
 */
package com.example.ishow;

import android.view.View;

class CourseListOtherClickListener implements View.OnClickListener {
	final IshowCourseListOtherActivity courseActivity;
	CourseListOtherClickListener(IshowCourseListOtherActivity activity) {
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
