/*
 * Handles the register screen's buttons. Get-code starts a countdown thread and a code request
 * thread. Register validates four fields, copies them onto the activity, shows progressDialog and
 * starts verifyCodeTask. The login link opens the login screen and finishes this one. All work
 * goes through the activity's fields and tasks.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ishow.util.AppUtils;

class RegistClickListener implements View.OnClickListener {

	final IshowRegistActivity registActivity;
	private Context context;

	public RegistClickListener(IshowRegistActivity activity, Context context) {
		this.registActivity = activity;
		this.context = context;
	}

	//获取验证码
	private void requestCode() {
		// With no phone entered, only a toast is shown, and the button stays enabled with no
		// countdown.
		if (AppUtils.isEmpty(registActivity.phoneEdit)) {
			AppUtils.showToast(context, "请先输入手机号");
		} else {
			// The count is reset to 120 and the button disabled before either thread starts.
			// Repeated taps therefore cannot launch several requests while a countdown is running.
			registActivity.countdownSeconds = 120;
			registActivity.getCodeButton.setEnabled(false);
			new Thread(registActivity.countdownTickTask).start();
			// phoneNumber is stored before the request thread starts, since that task runs
			// separately.
			registActivity.phoneNumber = registActivity.phoneEdit.getText().toString().trim();
			new Thread(registActivity.requestCodeTask).start();
		}
	}

	//注册：先校验验证码
	private void regist() {
		// Fields are checked in order username, phone, password, code, so only the first empty one
		// is reported.
		if (AppUtils.isEmpty(registActivity.usernameEdit)) {
			AppUtils.showToast(context, "用户名不能为空");
		} else if (AppUtils.isEmpty(registActivity.phoneEdit)) {
			AppUtils.showToast(context, "手机号不能为空");
		} else if (AppUtils.isEmpty(registActivity.passwordEdit)) {
			AppUtils.showToast(context, "密码不能为空");
		} else if (AppUtils.isEmpty(registActivity.codeEdit)) {
			AppUtils.showToast(context, "验证码不能为空");
		} else {
			// The password is kept untrimmed while the other fields are trimmed. All four are
			// stored before verifyCodeTask starts.
			registActivity.username = registActivity.usernameEdit.getText().toString().trim();
			registActivity.phoneNumber = registActivity.phoneEdit.getText().toString().trim();
			registActivity.password = registActivity.passwordEdit.getText().toString();
			registActivity.verifyCode = registActivity.codeEdit.getText().toString().trim();
			registActivity.progressDialog.show();
			new Thread(registActivity.verifyCodeTask).start();
		}
	}

	/**
	 * Finishing after the launch removes the register screen from the back stack.
	 */
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(context, IshowLoginActivity.class);
		registActivity.startActivity(intent);
		registActivity.finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_regist_getcode:
				requestCode();
				break;
			case R.id.btn_ishow_regist:
				regist();
				break;
			case R.id.btn_regist_tologin:
				openLogin();
				break;
			default:
				break;
		}
	}
}
