/*
 * Drives user registration: a same-package click listener, handed this activity, can run the
 * background Runnables for requesting a code, checking it and registering. The package-visible
 * callbacks below each parse a JSON string from Message.obj. onCodeSent chains a successful code
 * check into registration, and onRegisterSuccess stores the returned user info in AppGlobals and
 * default SharedPreferences before opening the home screen. One non-cancelable ProgressDialog
 * spans the flow; every callback except updateCountdown and onCodeSent's success branch dismisses
 * it.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import com.ishow.common.AppGlobals;
import com.ishow.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowRegistActivity extends Activity {
	EditText usernameEdit;
	EditText phoneEdit;
	EditText passwordEdit;
	EditText codeEdit;

	private Button tologinButton; 			// 去登录按钮
	private Button registButton; 			// 注册按钮
	Button getCodeButton; 					// 获取验证码按钮
	
	String phoneNumber;
	String username;
	String password;
	String verifyCode;
	
	ProgressDialog progressDialog;

	private SharedPreferences.Editor prefsEditor; 	// 编辑器

	/**
	 * Set to 120 in initAll; zero is the value at which updateCountdown re-enables the code
	 * button.
	 */
	int countdownSeconds; 				// 获取验证码倒计时

	Handler countdownHandler = new RegistCountdownHandler(this); // 验证码倒计时

	/**
	 * 注册任务
	 */
	private Runnable registerTask = new RegistTask(this);

	/**
	 * 获取验证码任务
	 */
	Runnable requestCodeTask = new RequestCodeTask(this);

	/**
	 * 校验验证码任务
	 */
	Runnable verifyCodeTask = new VerifyCodeTask(this);

	/**
	 * 验证码倒计时任务
	 */
	Runnable countdownTickTask = new CountdownTickTask(this);

	/**
	 * Zeroing the counter makes the next updateCountdown call take its reset branch and restore
	 * the code button.
	 */
	final void onCodeFailed()
	{
		progressDialog.dismiss();
		countdownSeconds = 0;
		AppUtils.showMessage(this, "获取验证码失败");
	}
	
	/**
	 * 	注册成功后调用的方法
	 * @param msg
	 */
	final void onRegisterSuccess(Message msg)
	{
		// Dismissed before parsing, so the dialog closes even if the response is malformed.
		progressDialog.dismiss();
		try{
			JSONObject jobj = new JSONObject(msg.obj.toString());
			if(jobj.has("code")){
				int code = jobj.getInt("code");
					switch(code){
							// Only code 1 is handled; any other code just closes the dialog with
							// no message.
							case 1:
								AppGlobals.savedUsername = username;
								AppGlobals.savedPassword = password;
								String loginInfo = jobj.getString("data");
								AppGlobals.userInfoJson = loginInfo;
								AppUtils.showMessage(this, "注册成功");
								prefsEditor.putBoolean("user_is_login", true);
								prefsEditor.putString("user_islog_username", username);
								prefsEditor.putString("user_islog_userpass", password);
								prefsEditor.putString("user_userinfo", loginInfo);
								
								// If data lacks mobile, getString throws before commit, leaving
								// prefs unwritten while AppGlobals already hold the new
								// credentials; a missing name throws after commit and skips only
								// navigation.
								JSONObject userinfo = new JSONObject(loginInfo);
								prefsEditor.putString("user_login_name", userinfo.getString("mobile"));
								// commit writes synchronously, so the login is stored before the
								// home screen starts.
								prefsEditor.commit();
								
								Intent intent = new Intent();
								intent.setClass(this, IshowHomeActivity.class);
								intent.putExtra("user_name", userinfo.getString("name"));
								startActivity(intent);
								// finish removes registration from the back stack.
								finish();
								break;
					}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * 更新验证码倒计时的文本
	 */
	final void updateCountdown()
	{
		//更新按钮文本;
		if(countdownSeconds == 0)
		{
			getCodeButton.setEnabled(true);
			getCodeButton.setText("获取验证码");
		}
		else
		{
			// 1秒后再次更新
			countdownHandler.postDelayed(countdownTickTask, 1000);
			getCodeButton.setText((countdownSeconds)+"秒后重新发送");
		}
		// Runs in both branches, so starting from 120 successive calls show 120 down to 1, and the
		// call that finds 0 restores the button without posting another tick.
		countdownSeconds -= 1;
	}

	/**
	 * 处理验证码请求结果，成功后启动注册任务
	 * @param msg
	 */
	final void onCodeSent(Message msg)
	{
		// Code 1 keeps the dialog open and moves straight to registration on a new thread; other
		// codes show the server's msg and close the dialog, and a parse error only closes it.
		try{
			JSONObject jobj = new JSONObject(msg.obj.toString());
			int code = jobj.getInt("code");
			String result = jobj.getString("msg");
			switch(code)
			{
			case 1:
				// Set before the registration thread starts, so it is already true when that task
				// runs.
				AppGlobals.isCodeVerified = true;
				//启动注册任务；
				new Thread(registerTask).start();
				break;
			default:
				progressDialog.dismiss();
				AppUtils.showMessage(this, result);
				break;
			}
		}catch(Exception e)
		{
			e.printStackTrace();
			progressDialog.dismiss();
		}
	}

	/**
	 * 初始化注册进度条
	 */
	private void initProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在注册...");
		// Non-cancelable, so the back key cannot close it; only the callbacks dismiss it.
		progressDialog.setCancelable(false);
	}

	/**
	 * 处理服务器返回结果并提示消息
	 * @param msg
	 */
	final void onRegisterResponse(Message msg)
	{
		progressDialog.dismiss();
		try
		{
			JSONObject result = new JSONObject(msg.obj.toString());
			int code = result.getInt("code");
			String msgResult = result.getString("msg");
			// Both branches show the server's msg, so 200 and any other code look the same; a body
			// that is not JSON only logs a stack trace.
			switch(code)
			{
				case 200:
					AppUtils.showMessage(this, msgResult);
					break;
				default:
					AppUtils.showMessage(this, msgResult);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void findViews()
	{
		usernameEdit = (EditText) findViewById(R.id.et_regist_username);
		phoneEdit = (EditText) findViewById(R.id.et_regist_phone);
		passwordEdit = (EditText) findViewById(R.id.et_regist_password);
		codeEdit = (EditText) findViewById(R.id.et_regist_code);
		
		tologinButton = (Button) findViewById(R.id.btn_regist_tologin); // 去
																		// 登录按钮
		registButton = (Button) findViewById(R.id.btn_ishow_regist); // 注册按钮
		getCodeButton = (Button) findViewById(R.id.btn_regist_getcode); // 获取验证码按钮
	}

	private void setListeners()
	{
		RegistClickListener registClickListener = new RegistClickListener(this, this);
		registButton.setOnClickListener(registClickListener);
		tologinButton.setOnClickListener(registClickListener);
		getCodeButton.setOnClickListener(registClickListener);
	}

	private void initAll()
	{
		// Each code request gets a 120-second wait unless onCodeFailed cuts it to 0.
		countdownSeconds = 120;
		findViews();
		setListeners();
		initProgressDialog();
		// One editor is kept for the activity's life and used by onRegisterSuccess.
		prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_regist_new);
		initAll();
	}
}
