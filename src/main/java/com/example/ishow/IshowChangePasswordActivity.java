package com.example.ishow;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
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
	private String requestBody;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				try {
					AppUtils.showToast(IshowChangePasswordActivity.this, new JSONObject(msg.obj.toString()).getString("msg"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				AppUtils.showToast(IshowChangePasswordActivity.this, "修改密码失败");
			}
		}
	};

	private Runnable submitRunnable = new Runnable() {
		@Override
		public void run() {
			String responseString = AppUtils.httpGet(AppGlobals.apiBase
					+ "/user/changePwd?code=YOUR_API_CODE&data=" + requestBody);
			if (responseString != null) {
				handler.obtainMessage(1, responseString).sendToTarget();
			} else {
				handler.sendEmptyMessage(-1);
			}
		}
	};

	private void submit() {
		String newPassword = newPasswordField.getText().toString();
		if (AppUtils.isEmpty(oldPasswordField) || AppUtils.isEmpty(newPasswordField)) {
			AppUtils.showToast(this, "密码不能为空");
		} else if (!newPassword.equals(confirmPasswordField.getText().toString())) {
			AppUtils.showToast(this, "两次密码输入不一致");
		} else {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_changepassword);
		oldPasswordField = (EditText) findViewById(R.id.et_changepass_old);
		newPasswordField = (EditText) findViewById(R.id.et_changepass_new1);
		confirmPasswordField = (EditText) findViewById(R.id.et_changepass_new2);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.btn_changepass_back) {
					finish();
				} else {
					submit();
				}
			}
		};
		((Button) findViewById(R.id.btn_changepass_back)).setOnClickListener(listener);
		((Button) findViewById(R.id.btn_changepass_submit)).setOnClickListener(listener);
	}
}
