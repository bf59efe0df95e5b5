/*
 * Stores the tapped row's "content" string in the static savedSex and then closes the page.
 */
package com.example.ishow;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 选中性别
 */
@SuppressWarnings("rawtypes")
class SexItemClickListener implements AdapterView.OnItemClickListener {

	final IshowModifyUser_SexActivity sexActivity;

	SexItemClickListener(IshowModifyUser_SexActivity activity) {
		this.sexActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes sexList directly, so its order must match the rows shown; a row without
		// "content" leaves savedSex null.
		HashMap sex = (HashMap) sexActivity.sexList.get(position);
		IshowModifyUser_SexActivity.savedSex = (String) sex.get("content");
		sexActivity.finish();
	}
}
