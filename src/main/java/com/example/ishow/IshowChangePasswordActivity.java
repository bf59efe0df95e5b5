/*
 * Change-password screen. submit validates the three fields and builds a JSON request with the
 * logged-in user's id and the old and new passwords. It stores that request in requestBody and
 * starts ChangePasswordRunnable on a new thread. When the server answers code 1,
 * ChangePasswordHandler calls savePassword.
 */
package com.example.ishow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class IshowChangePasswordActivity extends Activity {
	private EditText oldPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	/**
	 * Read by ChangePasswordRunnable on its worker thread; it is set just before that thread
	 * starts.
	 */
	String requestBody;
	/**
	 * Captured in submit so savePassword stores the value that was sent, even if the field is
	 * edited while the request runs.
	 */
	private String newPassword;
	Handler handler = new ChangePasswordHandler(this);
	private Runnable submitRunnable = new ChangePasswordRunnable(this);

	final void submit() {
		newPassword = newPasswordField.getText().toString();
		// Old and new passwords must be non-empty. The confirmation is only compared for equality,
		// so an empty confirmation fails as a mismatch when the new password is non-empty.
		if (AppUtils.isEmpty(oldPasswordField) || AppUtils.isEmpty(newPasswordField)) {
			AppUtils.showToast(this, "密码不能为空");
		} else if (!newPassword.equals(confirmPasswordField.getText().toString())) {
			AppUtils.showToast(this, "两次密码输入不一致");
		} else {
			// If user_userinfo is absent, the empty string fails to parse, the exception is only
			// printed, and no request is sent.
			try {
				//当前登录用户的id
				JSONObject user = new JSONObject(PreferenceManager.getDefaultSharedPreferences(this)
						.getString("user_userinfo", ""));
				JSONObject jsonObj = new JSONObject();
				jsonObj.put("userid", user.getString("id"));
				jsonObj.put("oldpassword", oldPasswordField.getText().toString());
				jsonObj.put("newpassword", newPassword);
				requestBody = jsonObj.toString();
				new Thread(submitRunnable).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//像登录那样保存新密码，下次启动用它自动登录
	final void savePassword() {
		AppGlobals.savedPassword = newPassword;
		PreferenceManager.getDefaultSharedPreferences(this).edit()
				.putString("user_islog_userpass", newPassword).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_changepassword);
		oldPasswordField = (EditText) findViewById(R.id.et_changepass_old);
		newPasswordField = (EditText) findViewById(R.id.et_changepass_new1);
		confirmPasswordField = (EditText) findViewById(R.id.et_changepass_new2);
		ChangePasswordClickListener listener = new ChangePasswordClickListener(this);
		((Button) findViewById(R.id.btn_changepass_back)).setOnClickListener(listener);
		((Button) findViewById(R.id.btn_changepass_submit)).setOnClickListener(listener);
	}
}
