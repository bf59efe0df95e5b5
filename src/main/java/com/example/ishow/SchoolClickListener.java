/*
 * Switches on the clicked view id, so one listener can serve all three school-page buttons; any
 * other id is ignored.
 */
package com.example.ishow;

import android.view.View;

/**
 * 学校页面的返回、提交、删除
 */
class SchoolClickListener implements View.OnClickListener {

	final IshowModifyUser_SchoolNewActivity editActivity;

	SchoolClickListener(IshowModifyUser_SchoolNewActivity activity) {
		this.editActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes the page without touching savedSchool, so the earlier value stays.
		case R.id.btn_modifyuser_title_back:
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_title_submit:
			// 缓存输入的学校，修改资料页面onResume读取
			IshowModifyUser_SchoolNewActivity.savedSchool = editActivity.schoolInput.getText().toString();
			editActivity.finish();
			break;
		// This only empties the field; the page stays open until submit or back.
		case R.id.btn_modifyuser_basic1_delete:
			editActivity.schoolInput.setText("");
			break;
		default:
			break;
		}
	}
}
