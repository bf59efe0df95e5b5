/*
 * Login screen: it prefills the phone field with the last saved login name, lets
 * LoginClickListener handle its four buttons, and parses server replies in handleLoginResult. Code
 * 1 stores the credentials and user info in AppGlobals and preferences, opens the home screen with
 * the user's mobile and finishes this screen. Any other code shows the server's msg. A reply
 * without code, or one that fails to parse, shows a generic failure toast.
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

import org.json.JSONObject;

/**
 * 登陆界面
 */
public class IshowLoginActivity extends Activity {

	EditText phoneInput;
	EditText passwordInput;
	private Button registerButton;
	private Button loginButton;
	private Button forgetPasswordButton;
	
	private Button visitorButton;
	
	/**
	 * phone and password are what a code-1 result stores; the home screen gets the mobile field
	 * from the returned data instead.
	 */
	String phone;
	String password;
	String extraText;
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	Handler handler = new LoginMessageHandler(this);
	
	ProgressDialog loginDialog;
	
	Runnable loginRunnable = new LoginRunnable(this);
	
	/**
	 * The dialog is not cancelable, so the user cannot dismiss it while a login is pending;
	 * handleLoginResult dismisses it.
	 */
	private void initLoginDialog(){
		loginDialog = new ProgressDialog(this);
		loginDialog.setCancelable(false);
		loginDialog.setMessage("正在登录");
	}
	/**
	 * 处理登录结果
	 * @param msg
	 */
	final void handleLoginResult(Message msg){
		loginDialog.dismiss();
		
		System.out.println(msg.obj.toString());
		try{
			JSONObject resultObject = new JSONObject(msg.obj.toString());
			if(resultObject.has("code")){
				int loginCode = resultObject.getInt("code");
				String loginMsg = resultObject.getString("msg");
				switch(loginCode){
				case 1:
					//登陆成功
					//保存用户名和密码等信息
					AppGlobals.savedUsername = this.phone;
					AppGlobals.savedPassword = this.password;
					String userinfoStr = resultObject.getString("data");
					AppGlobals.userInfoJson = userinfoStr;
					AppUtils.showToast(this, loginMsg);
					//保存登陆状态
					prefsEditor.putBoolean("user_is_login", true);
					//保存登陆用户名密码
					prefsEditor.putString("user_islog_username", this.phone);
					prefsEditor.putString("user_islog_userpass", this.password);
					prefsEditor.putString("user_userinfo", userinfoStr);
					// The data string is parsed as JSON. If it lacks mobile, the exception skips
					// the commit and navigation and shows the failure toast, but AppGlobals
					// already holds the new values.
					JSONObject userInfo = new JSONObject(userinfoStr);
					prefsEditor.putString("user_login_name", userInfo.getString("mobile"));
					prefsEditor.commit();
					//跳转到首页
					Intent intent = new Intent();
					intent.setClass(this, IshowHomeActivity.class);
					intent.putExtra("mobile", userInfo.getString("mobile"));
					this.startActivity(intent);
					this.finish();
					break;
				default:
					AppUtils.showToast(this, loginMsg);
					break;
				}
			}else{
				AppUtils.showToast(this, "登陆失败");
			}
		}catch(Exception ex){
			ex.printStackTrace();
			AppUtils.showToast(this, "登陆失败");
		}
		
	}
	
	private void findViews(){
		phoneInput = (EditText)findViewById(R.id.et_login_phone);
		phoneInput.setText(prefs.getString("user_login_name", ""));
		passwordInput = (EditText)findViewById(R.id.et_login_password);
		registerButton = (Button)findViewById(R.id.btn_login_toregist);
		loginButton = (Button)findViewById(R.id.btn_ishow_login);
		forgetPasswordButton = (Button)findViewById(R.id.btn_login_toforgetpass);
		visitorButton = (Button)findViewById(R.id.btn_login_visitor);
	}
	
	private void bindListeners(){
		LoginClickListener clickListener = new LoginClickListener(this,this);
		forgetPasswordButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		visitorButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Preferences must load before findViews, which reads user_login_name to prefill the phone
	 * field.
	 */
	private void init(){
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		findViews();
		bindListeners();
		initLoginDialog();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ishow_login);
		
		init();
	}
	

	
}
