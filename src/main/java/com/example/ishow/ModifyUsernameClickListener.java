/*
 * Handles back, submit and clear on the nickname editor. Submit stores the text in the static
 * savedUsername field, which outlives this screen.
 */
package com.example.ishow;

import android.view.View;

/**
 * 昵称页面的返回、提交、删除
 */
class ModifyUsernameClickListener implements View.OnClickListener {

	final IshowModifyUser_UsernameActivity editActivity;

	ModifyUsernameClickListener(IshowModifyUser_UsernameActivity activity) {
		this.editActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modifyuser_title_back:
			// Back leaves savedUsername unchanged, so an earlier submitted nickname is kept.
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_title_submit:
			// 缓存输入的昵称，修改资料页面onResume读取
			IshowModifyUser_UsernameActivity.savedUsername = editActivity.editText.getText().toString();
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_basic1_delete:
			// Only empties the input. The stored nickname changes only on submit.
			editActivity.editText.setText("");
			break;
		default:
			break;
		}
	}
}
