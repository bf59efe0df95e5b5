/*
 * Handles the change-password result on the handler's thread. Message 1 carries the server's JSON
 * reply; code 1 saves the new password locally, and the msg text is shown for any code. Any other
 * message shows a failure toast, and a malformed reply is only printed.
 */
package com.example.ishow;

import android.os.Handler;
import android.os.Message;

import com.ishow.util.AppUtils;

import org.json.JSONObject;

class ChangePasswordHandler extends Handler {

	final IshowChangePasswordActivity changePasswordActivity;

	ChangePasswordHandler(IshowChangePasswordActivity activity) {
		this.changePasswordActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			try {
				JSONObject result = new JSONObject(msg.obj.toString());
				if (result.getInt("code") == 1) {
					changePasswordActivity.savePassword();
				}
				AppUtils.showToast(changePasswordActivity, result.getString("msg"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AppUtils.showToast(changePasswordActivity, "修改密码失败");
		}
	}
}
