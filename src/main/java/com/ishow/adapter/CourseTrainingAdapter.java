/*
 * Shows training courses with CoursePrimaryAdapter's behaviour unchanged; only the class type
 * differs.
 */
package com.ishow.adapter;

import android.content.Context;

import java.util.ArrayList;

public class CourseTrainingAdapter extends CoursePrimaryAdapter {

	public CourseTrainingAdapter(Context context, ArrayList courses) {
		super(context, courses);
	}
}
