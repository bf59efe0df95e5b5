/*
 * Handles the login screen buttons. Login validates both fields, copies them onto the activity,
 * shows loginDialog and starts loginRunnable on a new thread. The register, forgot-password and
 * visitor buttons each open their screen and finish this one.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ishow.util.AppUtils;

class LoginClickListener implements View.OnClickListener {

	final IshowLoginActivity loginActivity;
	private Context context;

	public LoginClickListener(IshowLoginActivity activity, Context context) {
		this.loginActivity = activity;
		this.context = context;
	}

	//登录
	private void login() {
		// The phone is checked first, so when both fields are empty only the phone toast appears.
		if (AppUtils.isEmpty(loginActivity.phoneInput)) {
			AppUtils.showToast(context, "手机号不能为空");
		} else if (AppUtils.isEmpty(loginActivity.passwordInput)) {
			AppUtils.showToast(context, "密码不能为空");
		} else {
			// The phone is trimmed but the password is kept exactly as typed. Both values are
			// stored before the thread starts, because the background runnable runs later on that
			// thread.
			loginActivity.phone = loginActivity.phoneInput.getText().toString().trim();
			loginActivity.password = loginActivity.passwordInput.getText().toString();
			loginActivity.loginDialog.show();
			new Thread(loginActivity.loginRunnable).start();
		}
	}

	/**
	 * Finishing right after startActivity takes the login screen off the back stack, so Back from
	 * the opened screen does not return here.
	 */
	private void open(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		loginActivity.startActivity(intent);
		loginActivity.finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_ishow_login:
				login();
				break;
			case R.id.btn_login_toregist:
				//注册
				open(IshowRegistActivity.class);
				break;
			case R.id.btn_login_toforgetpass:
				//忘记密码
				open(IshowForgetPassActivity.class);
				break;
			case R.id.btn_login_visitor:
				//游客进入首页，不带手机号
				open(IshowHomeActivity.class);
				break;
			default:
				break;
		}
	}
}
