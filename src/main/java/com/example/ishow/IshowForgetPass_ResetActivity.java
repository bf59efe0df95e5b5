/*
 * Completes password recovery: it takes the phone and validation code passed from the previous
 * step, collects a new password twice and shows a non-cancelable progress dialog while the result
 * is pending. handleResult parses the JSON reply. Code 1 opens the login screen and calls
 * AppManager's finishAll. Any other code only shows the reply's msg text, and an unparsable reply
 * falls back to handleFailure.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import com.ishow.manager.AppManager;
import com.ishow.util.AppUtils;

public class IshowForgetPass_ResetActivity extends Activity {
	private Button toLoginButton;
	private Button submitButton;
	EditText newPasswordField;
	EditText confirmPasswordField;
	ProgressDialog progressDialog;
	String phone;
	String validateCode;
	String newPassword;
	Handler resultHandler = new ResetPassHandler(this);
	
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在提交新密码...");
	}
	final void handleResult(Message msg){
		progressDialog.dismiss();
		try {
			// Reads msg.obj through toString, so a result message must carry a non-null obj.
			JSONObject jsonObject = new JSONObject(msg.obj.toString());
			int code = jsonObject.getInt("code");
			String prompt = jsonObject.getString("msg");
			switch(code){
				// startActivity runs before finishAll is called on the registered activities,
				// which include this one from initData.
				case 1:
					AppUtils.showMessage(this, prompt);
					Intent intent = new Intent();
					intent.setClass(this, IshowLoginActivity.class);
					startActivity(intent);
					AppManager.getInstance().finishAll();
					break;
				default:
					AppUtils.showMessage(this, prompt);
					break;
			}
		} catch (JSONException e) {
			// A malformed reply gets the same failure prompt as a failed request.
			handleFailure();
		}
	}
	
	final void handleFailure(){
		progressDialog.dismiss();
		AppUtils.showMessage(this, "修改新密码失败");
	}

	private void findViews(){
		newPasswordField = (EditText) findViewById(R.id.et_forgetpass_pass1);
		confirmPasswordField = (EditText) findViewById(R.id.et_forgetpass_pass2);
		toLoginButton = (Button) findViewById(R.id.btn_forgetpass_tologin);
		submitButton = (Button) findViewById(R.id.btn_forgetpass_submit);
	}
	private void bindListeners(){
		ResetPassClickListener listener = new ResetPassClickListener(this, this);
		submitButton.setOnClickListener(listener);
		toLoginButton.setOnClickListener(listener);
	}
	private void initData(){
		// Appends without clearing, so the list already holds whatever the earlier steps
		// registered.
		AppManager.getInstance().getActivities().add(this);
		// getExtras returns null when the intent has no extras, so this screen must be launched
		// with phone and validate_code set.
		Bundle bundle = getIntent().getExtras();
		phone = bundle.getString("phone");
		validateCode = bundle.getString("validate_code");
		findViews();
		bindListeners();
		initProgressDialog();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_forgetpassword_reset);
		initData();
	}
}
