/*
 * Handles the email edit screen's back, submit and clear buttons. Submit copies the typed email
 * into the static savedEmail before finishing, back finishes without saving, and delete only
 * empties the input.
 */
package com.example.ishow;

import android.view.View;

/**
 * 邮箱页面的返回、提交、删除
 */
class EmailClickListener implements View.OnClickListener {

	final IshowModifyUser_EmailActivity editActivity;

	EmailClickListener(IshowModifyUser_EmailActivity activity) {
		this.editActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modifyuser_title_back:
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_title_submit:
			// 缓存输入的邮箱，修改资料页面onResume读取
			IshowModifyUser_EmailActivity.savedEmail = editActivity.emailInput.getText().toString();
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_basic1_delete:
			editActivity.emailInput.setText("");
			break;
		default:
			break;
		}
	}
}
