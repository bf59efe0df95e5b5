/*
 * When a row of the class list is tapped, stores the map at that position in the static classList
 * into the static selectedClassMap and closes the screen. The caller reads the choice from that
 * static field, and list rows must keep classList's order, since position indexes it directly.
 */
package com.example.ishow;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 选中班级
 */
@SuppressWarnings("rawtypes")
class ClassItemClickListener implements AdapterView.OnItemClickListener {

	final IshowModifyUser_ClassActivity classActivity;

	ClassItemClickListener(IshowModifyUser_ClassActivity activity) {
		this.classActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IshowModifyUser_ClassActivity.selectedClassMap = (HashMap) IshowModifyUser_ClassActivity.classList.get(position);
		classActivity.finish();
	}
}
