/*
 * Startup screen. It stores the screen width globally, marks the app as opened, clears video and
 * cache data on one specific version upgrade, resets the cached flag of each course category and
 * starts WelcomeInitThread. buildLoginRequest packs username and password into JSON and runs
 * LoginRequestRunnable on a new thread. handleLoginResponse opens the home screen on code 1 and
 * the login screen otherwise, finishing this screen in both cases. When the response cannot be
 * parsed, it posts -1 to messageHandler instead of navigating.
 */
package com.example.ishow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.ishow.common.AppGlobals;
import com.ishow.cache.CacheManager;
import com.ishow.util.AppUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowWelcomeActivity extends Activity {
	String username;
	String password;
	String loginRequestBody;
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	
	Handler messageHandler = new WelcomeHandler(this);
	private Runnable loginRunnable = new LoginRequestRunnable(this);
	
	//清除本地视频目录文件
	private void clearVideoCache() {
		// Removes only the folder's top-level entries. File.delete fails on a non-empty subfolder,
		// so such folders and their contents stay.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//获取SD的状态，必须卡在状态
			String dirPath = Environment.getExternalStorageDirectory().getPath() + "/ISHOW_VIDEO";
			File file = new File(dirPath);
			// listFiles returns null when the folder does not exist, so the loop is skipped in
			// that case.
			if (file.listFiles() != null) {
				for (File f : file.listFiles()) {
					if (f.exists()) {
						f.delete();	
					}
				}
			}
		}
	}
	
	/**
	 * On code 1, saves the username, password and data in AppGlobals, saves data as user_userinfo
	 * and its mobile value as user_login_name, and passes mobile on to the home screen.
	 */
	final void handleLoginResponse(Message msg) {
		try {
			JSONObject jsonObject = new JSONObject(msg.obj.toString());
			if (jsonObject.has("code")) {
				//code==1  登录成功
				switch(jsonObject.getInt("code")) {
					case 1://登录成功
						//全局保存登录信息  
						AppGlobals.savedUsername = username;
						AppGlobals.savedPassword = password;
						AppGlobals.userInfoJson = jsonObject.getString("data");
						
						String data = jsonObject.getString("data");
						
						prefsEditor.putString("user_userinfo", data);
						
						// data must itself be a JSON object string with a mobile field. If it is
						// not, the exception skips the commit, but the AppGlobals values have
						// already been set.
						JSONObject jsonObj = new JSONObject(data);
						prefsEditor.putString("user_login_name", jsonObj.getString("mobile"));
						prefsEditor.commit();
						//登录成功跳转到首页
						Intent intent = new Intent();
						intent.setClass(this, IshowHomeActivity.class);
						
						//传递手机号
						String mobile = jsonObj.getString("mobile");
						intent.putExtra("mobile", mobile);
						this.startActivity(intent);
						this.finish();
						break;
					default:
						//登录失败跳转到登录页
						Intent intent1 = new Intent();
						intent1.setClass(this, IshowLoginActivity.class);
						this.startActivity(intent1);
						this.finish();
						break;
				}	
			} else {
				//没有code字段跳转到登录页
				Intent intent = new Intent();
				intent.setClass(this, IshowLoginActivity.class);
				this.startActivity(intent);
				this.finish();
			}
		} catch (Exception e) {
			//不能解析的Josn格式   
			e.printStackTrace();
			// An unparsable response posts -1 to this activity's own handler and does not switch
			// screens.
			messageHandler.sendEmptyMessage(-1);
		} 
	}
	
	// 初始化应用状态与静态变量
	private void initAppState() {
		
		AppGlobals.localCoursesCached = false;
		prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// app_is_open is written only the first time it is found to be false.
		boolean isOpen = prefs.getBoolean("app_is_open", false);
		if (!isOpen) {
			prefsEditor.putBoolean("app_is_open", true);
			prefsEditor.commit();
		}

		// The caches are cleared only when the stored app_version is lower than the installed code
		// and the installed code is exactly 26. For example, stored 0 and installed 26 clears them
		// and stores 26, so this happens once. Any other installed code leaves app_version
		// unchanged.
		int currentVersion = prefs.getInt("app_version", 0);
		int versionCode = AppUtils.getVersionCode(this);
		//版本号比较过低 且等于 26   全部清缓存
		if (currentVersion < versionCode && versionCode == 26) {
			clearVideoCache();
			CacheManager.getInstance(this).clearAll();
			prefsEditor.putInt("app_version", versionCode);
			prefsEditor.commit();
		}
		
		
		// These six flags are reset to false on every launch.
		AppGlobals.highCoursesCached = false;
		AppGlobals.middleCoursesCached = false;
		AppGlobals.primaryCoursesCached = false;
		AppGlobals.trainingCoursesCached = false;
		AppGlobals.morningCoursesCached = false;
		AppGlobals.otherCoursesCached = false;
		new WelcomeInitThread(this).start();
	}
	
	/**
	 * username and password must be set before this runs. The login thread starts only after
	 * loginRequestBody has been written.
	 */
	final void buildLoginRequest(){
		
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("username",username);
			jsonObject.put("password",password);
			loginRequestBody=jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new Thread(loginRunnable).start();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();		
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The width is kept in AppGlobals.screenWidth, not in a field of this class.
		AppGlobals.screenWidth = displayMetrics.widthPixels;
		setContentView(R.layout.ishow_welcome);
		initAppState();
	}
}
