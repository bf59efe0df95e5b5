/*
 * Handles back, submit and clear on the signature editor. Submit stores the text in the static
 * savedSign field, which outlives this screen.
 */
package com.example.ishow;

import android.view.View;

/**
 * 签名页面的返回、提交、删除
 */
class ModifySignClickListener implements View.OnClickListener {

	final IshowModifyUser_SignActivity editActivity;

	ModifySignClickListener(IshowModifyUser_SignActivity activity) {
		this.editActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_modifyuser_title_back:
			// Back closes the screen without touching savedSign, so any earlier saved value stays.
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_title_submit:
			// 缓存输入的签名，修改资料页面onResume读取
			IshowModifyUser_SignActivity.savedSign = editActivity.editText.getText().toString();
			editActivity.finish();
			break;
		case R.id.btn_modifyuser_basic1_delete:
			// Clearing only empties the field; nothing is stored until submit.
			editActivity.editText.setText("");
			break;
		default:
			break;
		}
	}
}
