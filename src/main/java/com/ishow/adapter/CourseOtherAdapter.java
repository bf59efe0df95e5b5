/*
 * Shows course names exactly as CoursePrimaryAdapter does, adding nothing.
 */
package com.ishow.adapter;

import android.content.Context;

import java.util.ArrayList;

public class CourseOtherAdapter extends CoursePrimaryAdapter {

	public CourseOtherAdapter(Context context, ArrayList courses) {
		super(context, courses);
	}
}
