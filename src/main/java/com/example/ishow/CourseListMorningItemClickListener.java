/*
 * Opens the player for a tapped row of the morning course list. The position indexes the static
 * IshowHomeActivity.morningCourses list directly, so the rows must keep that list's order. The
 * course's id, name and play path are passed as extras.
 */
package com.example.ishow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ishow.model.CourseItem;

/**
 * 课程列表项点击
 */
class CourseListMorningItemClickListener implements AdapterView.OnItemClickListener {

	final IshowCourseListMorningActivity courseActivity;

	CourseListMorningItemClickListener(IshowCourseListMorningActivity activity) {
		this.courseActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CourseItem item = (CourseItem) IshowHomeActivity.morningCourses.get(position);
		Intent intent = new Intent();
		intent.setClass(courseActivity, IshowPlayerActivity.class);
		intent.putExtra("course_id", item.getId());
		intent.putExtra("course_name", item.getName());
		intent.putExtra("playpath", item.getPlayPath());
		courseActivity.startActivity(intent);
	}
}
