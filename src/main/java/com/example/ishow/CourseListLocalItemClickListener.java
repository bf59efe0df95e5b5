/*
 * Plays a cached course straight from its file. The tapped position indexes the activity's files
 * array, and that file's name and path become the player's course_name and playpath extras. No
 * course_id is sent, unlike the online list listeners.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 缓存的课程点选即从文件播放
 */
class CourseListLocalItemClickListener implements AdapterView.OnItemClickListener {

	final IshowCourseListLocalActivity courseActivity;

	CourseListLocalItemClickListener(IshowCourseListLocalActivity activity) {
		this.courseActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(courseActivity, IshowPlayerActivity.class);
		intent.putExtra("course_name", courseActivity.files[position].getName());
		intent.putExtra("playpath", courseActivity.files[position].getPath());
		courseActivity.startActivity(intent);
	}
}
