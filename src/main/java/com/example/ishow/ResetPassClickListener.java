/*
 * Handles the reset screen's two buttons. Back-to-login starts the login screen and then finishes
 * this one. Submit checks that the new password is not empty and matches the confirmation, then
 * stores it on the activity, shows the progress dialog and runs SubmitPasswordRunnable on a new
 * thread.
 */
package com.example.ishow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ishow.util.AppUtils;

class ResetPassClickListener implements View.OnClickListener {
	private Context context;
	final IshowForgetPass_ResetActivity resetPassActivity;
	
	private Runnable submitRunnable;
	
	public ResetPassClickListener(IshowForgetPass_ResetActivity activity,Context context) {
		this.resetPassActivity = activity;
		// The runnable is built once, with this listener rather than the activity. Each valid
		// submit wraps that same instance in a new Thread.
		this.submitRunnable = new SubmitPasswordRunnable(this);
		this.context=context;
	}
	
	
	//返回登录界面
	private void openLogin() {
		Intent intent = new Intent();
		intent.setClass(context, IshowLoginActivity.class);
		this.resetPassActivity.startActivity(intent);
		this.resetPassActivity.finish();
	}
	
	private void submitNewPassword() {
		if (AppUtils.isEmpty(this.resetPassActivity.newPasswordField)) {//新密码校验
			AppUtils.showToast(context,"新密码不能为空");
		} else {
			// The text is not trimmed, so spaces count and the confirmation must match exactly.
			// newPassword is stored before the thread starts.
			resetPassActivity.newPassword = resetPassActivity.newPasswordField.getText().toString();
			String confirmText = resetPassActivity.confirmPasswordField.getText().toString();
			
			if (!resetPassActivity.newPassword.equals(confirmText)) {//两次输入是否相等
				AppUtils.showToast(context,"两次密码输入不一致");
			} else {
				resetPassActivity.progressDialog.show();
				new Thread(this.submitRunnable).start();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_forgetpass_tologin:
				this.openLogin();
				break;	
			case R.id.btn_forgetpass_submit:
				this.submitNewPassword();
				break;
				
			default:
				break;
		}
	}

}
