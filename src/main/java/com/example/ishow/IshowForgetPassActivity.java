/*
 * Handles the first step of password recovery: a screen with phone and code fields and a get-code
 * button whose label counts down until it is enabled again. One click listener, built with this
 * activity, serves all three buttons. Results come back as Messages whose JSON reply is shown
 * through AppUtils.showMessage, and a progress dialog is dismissed first. Countdown ticks run on
 * countdownHandler, which is emptied in onDestroy.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import com.ishow.manager.AppManager;
import com.ishow.util.AppUtils;

public class IshowForgetPassActivity extends Activity {
	private Button toLoginButton;
	private Button forgetPassButton;
	EditText phoneField;
	EditText codeField;
	Button getCodeButton;
	String pendingPhone;
	String pendingCode;
	ProgressDialog progressDialog;
	int countdown;
	/**
	 * The handler and both runnables are created at field initialisation, before onCreate, so they
	 * exist before any view is found.
	 */
	Handler countdownHandler = new ForgetPassHandler(this);
	Runnable getCodeTask = new GetCodeRunnable(this);
	Runnable countdownTask = new CountdownTickRunnable(this);
	
	/**
	 * Each call shows the current second and posts countdownTask one second later, until countdown
	 * is 0, when the button is re-enabled instead. Example: at 3 this call shows 3, posts a tick
	 * and leaves 2. A call made at 0 enables the button and leaves -1, with no post.
	 */
	final void updateCountdown(){
		if(countdown==0){
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
		}else{
			countdownHandler.postDelayed(countdownTask, 1000L);
			getCodeButton.setText(countdown+"秒后重新发送");
		}
		countdown--;
	}
	final void handleResponse(Message msg){
		progressDialog.dismiss();
		try {
			// msg.obj is read through toString as JSON with an integer code and a string msg. Bad
			// text or a missing key throws JSONException, which is only printed, after the dialog
			// has already been dismissed.
			JSONObject jsonObject = new JSONObject(msg.obj.toString());
			int code = jsonObject.getInt("code");
			String prompt = jsonObject.getString("msg");
			if(code==200){
				AppUtils.showMessage(this, prompt);
			}else{
				AppUtils.showMessage(this, prompt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	final void handleSmsFailure(){
		progressDialog.dismiss();
		AppUtils.showMessage(this,"短信发送失败");
	}
	private void initDialog(){
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so Back does not close it; within this class only handleResponse and
		// handleSmsFailure dismiss it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("正在获取短信验证码...");
	}
	private void findViews(){
		phoneField = (EditText) findViewById(R.id.et_forgetpass_phone);
		toLoginButton = (Button) findViewById(R.id.btn_forgetpass_tologin);
		forgetPassButton = (Button) findViewById(R.id.btn_ishow_forgetpass);
		codeField = (EditText) findViewById(R.id.et_forgetpass_code);
		getCodeButton = (Button) findViewById(R.id.btn_forgetpass_getcode);
	}
	private void bindListeners(){
		ForgetPassClickListener listener = new ForgetPassClickListener(this, this);
		forgetPassButton.setOnClickListener(listener);
		toLoginButton.setOnClickListener(listener);
		getCodeButton.setOnClickListener(listener);
	}
	private void setUpScreen(){
		// Clearing and then adding leaves this activity as the only entry in AppManager's list.
		AppManager.getInstance().getActivities().clear();
		AppManager.getInstance().getActivities().add(this);
		findViews();
		bindListeners();
		initDialog();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_forgetpassword_new);
		setUpScreen();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending countdown ticks and queued messages so none run against a destroyed
		// activity.
		countdownHandler.removeCallbacksAndMessages(null);
	}
}
