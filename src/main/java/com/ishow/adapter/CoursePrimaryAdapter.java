/*
 * Lists course names: each entry of the raw list must be a CourseItem, and its getName fills the
 * row's tv_course_name view.
 */
package com.ishow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ishow.R;
import com.ishow.model.CourseItem;

import java.util.ArrayList;

/**
 * 课程列表：每行显示课程名称
 */
public class CoursePrimaryAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList courses;

	public CoursePrimaryAdapter(Context context, ArrayList courses) {
		this.inflater = LayoutInflater.from(context);
		this.courses = courses;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; reused rows just get new text.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ishow_course_item, parent, false);
		}
		// An entry that is not a CourseItem throws ClassCastException here.
		CourseItem item = (CourseItem) courses.get(position);
		((TextView) convertView.findViewById(R.id.tv_course_name)).setText(item.getName());
		return convertView;
	}
}
