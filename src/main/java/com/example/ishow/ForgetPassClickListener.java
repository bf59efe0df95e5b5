/*
 * Handles the forgot-password screen's three buttons by reading and writing fields on the activity
 * it wraps. Requesting a code checks the phone field, sets the countdown and starts two threads:
 * the countdown task and the code request task. Submitting checks the phone and code fields, sets
 * countdown to 0 and opens the reset screen with both values. The login button opens the login
 * screen and finishes this one. Only the login path finishes the activity; after a submit the
 * reset screen is started on top of it.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ishow.util.AppUtils;

class ForgetPassClickListener implements View.OnClickListener {

	final IshowForgetPassActivity forgetPassActivity;
	private Context context;
	
	public ForgetPassClickListener(IshowForgetPassActivity activity,Context context) {
		this.forgetPassActivity = activity;
		this.context=context;
	}
	
	//获取验证码 
	private void requestCode() {
		//手机号判空
		if (AppUtils.isEmpty(forgetPassActivity.phoneField)) {
			AppUtils.showToast(context, "请先输入手机号");
		} else {
			//倒计时
			forgetPassActivity.countdown = 120;
			// The countdown starts at 120 and is stored on the activity before the countdown
			// thread starts, so that thread sees the starting value. The button is disabled here
			// so it cannot be tapped again while the countdown begins.
			forgetPassActivity.getCodeButton.setEnabled(false);
			//计时相对于按钮点击事件是一个独立的事件，开启一个子线程
			new Thread(forgetPassActivity.countdownTask).start();
			// GetCodeRunnable reads pendingPhone from the activity when it builds its request. The
			// trimmed number is therefore stored before the request thread starts.
			forgetPassActivity.pendingPhone = forgetPassActivity.phoneField.getText().toString().trim();
			//加载 请稍等...
			forgetPassActivity.progressDialog.show();
			new Thread(forgetPassActivity.getCodeTask).start();
		}
	}
	
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(context, IshowLoginActivity.class);
		forgetPassActivity.startActivity(intent);
		forgetPassActivity.finish();
	}
	
	//提交重置密码
	private void submitForgetPass() {
		//校验手机号
		if (AppUtils.isEmpty(forgetPassActivity.phoneField)) {
			AppUtils.showToast(context, "手机号不能为空");
		}
		//判断验证码为空
		else if (AppUtils.isEmpty(forgetPassActivity.codeField)) {
			AppUtils.showToast(context, "验证码不能为空");
		}
		else {
			//倒数验证码停止，提交
			forgetPassActivity.countdown = 0;
			// Both values are trimmed before they are sent, so " 123 " is passed on as "123".
			forgetPassActivity.pendingPhone = forgetPassActivity.phoneField.getText().toString().trim();
			forgetPassActivity.pendingCode = forgetPassActivity.codeField.getText().toString().trim();
			//跳转到设置新密码页面
			Intent intent = new Intent();
			intent.setClass(context, IshowForgetPass_ResetActivity.class);
			Bundle bundle = new Bundle();
			// The reset screen receives the values under the keys phone and validate_code.
			bundle.putString("phone", forgetPassActivity.pendingPhone);
			bundle.putString("validate_code", forgetPassActivity.pendingCode);
			intent.putExtras(bundle);
			forgetPassActivity.startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_ishow_forgetpass:
				//提交
				submitForgetPass();
				break;
			case R.id.btn_forgetpass_tologin:
				//已经有账户
				openLogin();
				break;
			case R.id.btn_forgetpass_getcode:
				//验证码
				requestCode();
				break;
			default:
				break;
		}
	}

}
