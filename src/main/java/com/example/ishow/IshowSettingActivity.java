/*
 * Settings screen. It shows the user's school, name and avatar from the stored user_userinfo JSON,
 * and one SettingClickListener instance feeds every row's click into the final methods here.
 * Loading the avatar and checking for a new version each run on a new thread, using
 * HeadImageRunnable and UpdateCheckRunnable. handleHeadImage and handleVersionMessage take the
 * results as Messages, and each one first dismisses the progress dialog that was shown before its
 * thread started. When an update is found, hasNewVersion, keyUpdate and downloadUrl are set. These
 * fields later drive the confirm dialog, the download dialog and installApk. Clearing the cache
 * empties the saved player preferences, the video folder files and CacheManager, and empties the
 * shared static course lists and adapters.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.cache.CacheManager;
import com.ishow.manager.AppManager;
import com.ishow.util.AppUtils;
import com.ishow.view.RoundedCornerImageView;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowSettingActivity extends Activity{

	private RoundedCornerImageView headIcon;
	private TextView schoolText, usernameText,versionText;
	private LinearLayout modifyUserButton, courseCacheButton, clearCacheButton, commentButton, helpButton,
	resetPassButton, checkUpdateButton, aboutButton, exitButton,userHomeButton;
	private ImageButton backButton;
	private ProgressDialog progressDialog;
	boolean loadingFlag = false;
	/**
	 * Set by loadUserInfo and onResume before the avatar loader thread starts.
	 */
	String headImageUrl;
	private int screenWidth;
	private Bitmap defaultHeadBitmap;
	private SharedPreferences.Editor prefsEditor;

	private String userInfo;
	int pendingUpdateCode;
	private ImageView updateNewIcon;
	/**
	 * True once handleVersionMessage has seen a higher server version code. While it is true,
	 * checkForUpdate opens the install dialog instead of asking the server again. installApk sets
	 * it back to false.
	 */
	private boolean hasNewVersion;
	Handler messageHandler = new SettingHandler(this);
	/**
	 * The server's keyupdate value. With 0, the confirm dialog has OK and Cancel and the download
	 * dialog has a cancel button. With 1, the confirm dialog has only OK. Any other value adds no
	 * buttons.
	 */
	private int keyUpdate;
	/**
	 * Link from the version response. installApk takes the text after its last slash as the file
	 * name to look for in downloadDir.
	 */
	String downloadUrl;
	AlertDialog updateDialog;
	ProgressBar updateProgress;
	String downloadDir;
	
	/**
	 * loadUserInfo and onResume share this one runnable instance. Each of them wraps it in a new
	 * Thread.
	 */
	private Runnable headImageLoader = new HeadImageRunnable(this);
	
	/**
	 * Dismisses the progress dialog and hides the new-version badge. The method is
	 * package-visible, so other classes in this package can call it.
	 */
	final void hideUpdateBadge() {
		progressDialog.dismiss();
		updateNewIcon.setVisibility(View.GONE);
	}

	/**
	 * Dismisses the progress dialog and shows the default bitmap. initDefaultHead must already
	 * have built that bitmap, and it does so inside loadUserInfo.
	 */
	final void showDefaultHead() {
		progressDialog.dismiss();
		headIcon.setImageBitmap(defaultHeadBitmap);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
	}

	private void initViews() {
		headIcon = (RoundedCornerImageView) this.findViewById(R.id.iv_setting_headicon);
		schoolText = (TextView) this.findViewById(R.id.tv_setting_school);
		usernameText = (TextView) this.findViewById(R.id.tv_setting_username);
		versionText = (TextView) this.findViewById(R.id.myversion);
		versionText.setText("(版本号:"+AppUtils.getVersionName(this)+")");
		modifyUserButton = (LinearLayout) this.findViewById(R.id.btn_setting_modifyuser);
		courseCacheButton = (LinearLayout) this.findViewById(R.id.btn_setting_coursecache);
		clearCacheButton = (LinearLayout) this.findViewById(R.id.btn_setting_clearcache);
		commentButton = (LinearLayout) this.findViewById(R.id.btn_setting_comment);
		helpButton = (LinearLayout) this.findViewById(R.id.btn_setting_help);
		resetPassButton = (LinearLayout) this.findViewById(R.id.btn_setting_resetpass);
		checkUpdateButton = (LinearLayout) this.findViewById(R.id.btn_setting_checkupdate);
		aboutButton = (LinearLayout) this.findViewById(R.id.btn_setting_aboutishow);
		exitButton = (LinearLayout) this.findViewById(R.id.btn_setting_exit);
		backButton = (ImageButton) this.findViewById(R.id.btn_setting_back);
		userHomeButton = (LinearLayout)this.findViewById(R.id.btn_setting_userhome);
		updateNewIcon = (ImageView) this.findViewById(R.id.iv_setting_updatenew);
	}
	
	/**
	 * The same listener instance is attached to all eleven buttons, including the back button.
	 */
	private void bindClickListeners() {
		SettingClickListener clickListener = new SettingClickListener(this);
		backButton.setOnClickListener(clickListener);
		userHomeButton.setOnClickListener(clickListener);
		modifyUserButton.setOnClickListener(clickListener);
		courseCacheButton.setOnClickListener(clickListener);
		clearCacheButton.setOnClickListener(clickListener);
		commentButton.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);
		resetPassButton.setOnClickListener(clickListener);
		checkUpdateButton.setOnClickListener(clickListener);
		aboutButton.setOnClickListener(clickListener);
		exitButton.setOnClickListener(clickListener);
	}
	
    private void initDefaultHead(){
        
        Bitmap source = BitmapFactory.decodeResource(getResources(), R.drawable.headicon_default);
    	// The default avatar is scaled to a square one sixth of the screen width; for example,
    	// 1080 px gives 180×180. screenWidth must be set first, which onCreate does before
    	// loadUserInfo.
    	defaultHeadBitmap = Bitmap.createScaledBitmap(source, screenWidth / 6, screenWidth / 6, false); 
        
    }
	/**
	 * Performs the whole setup of the screen. It adds this activity to AppManager's activity list,
	 * finds the views, binds the listener, and builds the progress dialog and the default avatar.
	 * Only then does it parse user_userinfo, so the views exist when the text is applied. When no
	 * info is stored, the value is the empty string; the JSONObject constructor then throws, and
	 * the texts and avatar stay as the layout sets them.
	 */
	private void loadUserInfo(){
		hasNewVersion = false;
		AppManager.getInstance().getActivities().add(this);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		userInfo = prefs.getString("user_userinfo", "");
		initViews();
		bindClickListeners();
		initProgressDialog();
		initDefaultHead();
		try {
			JSONObject jsonObject = new JSONObject(userInfo);
			String name = jsonObject.getString("name");
			String school = jsonObject.getString("school");
			schoolText.setText("来自:"+school);
			usernameText.setText(name);
			headImageUrl = jsonObject.getString("img");
			// An empty img value shows the default avatar and starts no loader. A missing img key
			// makes getString throw instead, so neither branch runs.
			if(headImageUrl == null || "".equals(headImageUrl)){
				headIcon.setImageBitmap(defaultHeadBitmap);
			}else{
				progressDialog.show();
				new Thread(headImageLoader).start();
			}
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	final void openPersonalCenter(){
		Intent intent = new Intent();
		intent.setClass(IshowSettingActivity.this, IshowPersonalCenterActivity.class);
		this.startActivity(intent);
	}
	//修改用户信息
	final void openModifyUser() {
		AppGlobals.modifyUserPending = false;
		Intent intent = new Intent();
		intent.setClass(IshowSettingActivity.this, IshowModifyUserActivity.class);
		this.startActivity(intent);
	}
	//打开缓存
	final void openCourseCache() {
		Intent intent = new Intent();
		intent.setClass(IshowSettingActivity.this, IshowCourseListLocalActivity.class);
		this.startActivity(intent);
	}
	//确认清除缓存
	final void confirmClearCache() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("是否清除本应用的所有缓存?");
		// The cancel button passes null as its listener, so it only closes the dialog.
		builder.setPositiveButton("确定", new ConfirmClearCacheListener(this));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	//清除所有缓存
	final void clearAllCache() {
		// Removes the four saved player keys and the video folder's files, then clears
		// CacheManager. After that it handles each static course list and nulls each list
		// activity's static adapter. Each list is cleared before the field is nulled, so any other
		// holder of the same list object also sees it empty.
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("save_player_id");
		editor.remove("save_player_title");
		editor.remove("save_player_index");
		editor.remove("save_player_path");
		editor.commit();

		AppGlobals.localCoursesCached = false;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String dirPath = Environment.getExternalStorageDirectory()
					.getPath() + "/ISHOW_VIDEO";
			File file = new File(dirPath);
			// Only files are deleted. ISHOW_VIDEO and any subfolders stay in place, now empty of
			// files.
			deleteFilesRecursively(file);
		}

		CacheManager.getInstance(this).clearAll();

		if (IshowHomeActivity.highCourses != null) {
			IshowHomeActivity.highCourses.clear();
			IshowHomeActivity.highCourses = null;
		}
		if (IshowHomeActivity.middleCourses != null) {
			IshowHomeActivity.middleCourses.clear();
			IshowHomeActivity.middleCourses = null;
		}
		if (IshowHomeActivity.primaryCourses != null) {
			IshowHomeActivity.primaryCourses.clear();
			IshowHomeActivity.primaryCourses = null;
		}
		if (IshowHomeActivity.trainingCourses != null) {
			IshowHomeActivity.trainingCourses.clear();
			IshowHomeActivity.trainingCourses = null;
		}
		if (IshowHomeActivity.morningCourses != null) {
			IshowHomeActivity.morningCourses.clear();
			IshowHomeActivity.morningCourses = null;
		}
		if (IshowHomeActivity.otherCourses != null) {
			IshowHomeActivity.otherCourses.clear();
			IshowHomeActivity.otherCourses = null;
		} 
		
		if(IshowCourseListHighActivity.courseAdapter !=null){

			IshowCourseListHighActivity.courseAdapter = null;
		}
		if(IshowCourseListMiddleActivity.courseAdapter != null){

			IshowCourseListMiddleActivity.courseAdapter = null;
		}
		if(IshowCourseListMorningActivity.courseAdapter != null){
			
			IshowCourseListMorningActivity.courseAdapter =null;
		}
		if(IshowCourseListPrimaryActivity.courseAdapter != null){

			IshowCourseListPrimaryActivity.courseAdapter = null;
		}
		if(IshowCourseListTranningActivity.courseAdapter != null){

			IshowCourseListTranningActivity.courseAdapter = null;
		}
		
		if(IshowCourseListOtherActivity.courseAdapter != null){

			IshowCourseListOtherActivity.courseAdapter = null;
		}
		 
		AppUtils.showToast(this, "清除完毕");
	}
	
	//反馈与建议
	final void openComment() {
		this.startActivity(new Intent(this, IshowCommentActivity.class));
	}
	
	//帮助
	final void openHelp() {
		this.startActivity(new Intent(this, IshowHelpActivity.class));
	}
	//修改密码
	final void openChangePassword() {
		Intent intent = new Intent();
		intent.setClass(IshowSettingActivity.this, IshowChangePasswordActivity.class);
		this.startActivity(intent);
	}
	//检查新版本
	final void checkForUpdate() {
		// After an update has been found, a second tap skips the network and reuses the stored
		// keyUpdate.
		if (hasNewVersion) {
			showUpdateConfirmDialog(keyUpdate);
		} else {
			progressDialog.setMessage("正在检查是否有新版本...");
			progressDialog.show();
			new Thread(updateChecker).start();
		}
	}
	
	/**
	 * Because setCancelable is false, the back key does not close this dialog; only its buttons
	 * can. With keyUpdate 1 the only choice is OK.
	 */
	private void showUpdateConfirmDialog(int keyUpdate) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("请确认安装新版本？");
		builder.setCancelable(false);

		switch (keyUpdate) {
		case 0:
			builder.setPositiveButton("确定", new ConfirmUpdateListener(this));		
			builder.setNegativeButton("取消", new CancelUpdateListener(this));
			break;
		case 1:
			builder.setPositiveButton("确定", new OkUpdateListener(this));
			break;
		default:
			break;
		}

		builder.create().show();
	}

	private Runnable updateChecker = new UpdateCheckRunnable(this);
	/**
	 * Parses msg.obj as JSON and compares its versioncode with the installed version code. For
	 * example, installed 25 and server 26 shows the badge and stores keyupdate and download. A
	 * server value of 25 or lower hides the badge and shows the up-to-date toast. Any exception is
	 * printed and ignored, after the dialog has already been dismissed.
	 */
	final void handleVersionMessage(Message msg) {
		progressDialog.dismiss();
		 try {
			JSONObject jsonObject = new JSONObject(msg.obj.toString());
			int currentCode = AppUtils.getVersionCode(this);
			int newCode = jsonObject.getInt("versioncode");
			System.out.println(currentCode + "," + newCode);
			if (newCode > currentCode) {
				hasNewVersion = true;
				updateNewIcon.setVisibility(View.VISIBLE);
				keyUpdate = jsonObject.getInt("keyupdate");
				downloadUrl = jsonObject.getString("download");
			} else {
				updateNewIcon.setVisibility(View.GONE);
				hasNewVersion = false;
				AppUtils.showToast(this, "目前已经是最新版本");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * Writes false to user_is_login and empty strings under the keys held in
	 * AppGlobals.savedPassword and savedUsername and under user_userinfo. It then starts the login
	 * screen and calls AppManager's finishAll. This activity is in AppManager's list because
	 * loadUserInfo added it.
	 */
	final void logout() {
		//清空
		prefsEditor.putBoolean("user_is_login", false);
		prefsEditor.putString(AppGlobals.savedPassword, "");
		prefsEditor.putString(AppGlobals.savedUsername, "");
		prefsEditor.putString("user_userinfo", "");
		prefsEditor.commit();
		Intent intent = new Intent(this, IshowLoginActivity.class);
		this.startActivity(intent);
		AppManager.getInstance().finishAll();
	}
	
	final void openAbout() {
		Intent intent = new Intent();
		intent.setClass(IshowSettingActivity.this, IshowAboutActivity.class);
		this.startActivity(intent);
	}
	
	
	/**
	 * The screen width is read before loadUserInfo, because both initDefaultHead and
	 * handleHeadImage scale by it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;

		setContentView(R.layout.ishow_setting);
		loadUserInfo();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(defaultHeadBitmap != null ) {
			defaultHeadBitmap.recycle();
			defaultHeadBitmap = null;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs when AppGlobals.userInfoPending is set and userInfoJson is present. It then reloads
		// the avatar from userInfoJson and clears the flag. The flag is cleared only after the
		// loader thread has started, so a JSON failure leaves it set and the next resume tries
		// again.
		if(AppGlobals.userInfoPending && AppGlobals.userInfoJson !=null){
			try {
				JSONObject jsonObject = new JSONObject(AppGlobals.userInfoJson);
				headImageUrl = jsonObject.getString("img");
				progressDialog.show();
				headIcon.setVisibility(View.VISIBLE);
				new Thread(headImageLoader).start();
				AppGlobals.userInfoPending = false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	final void handleHeadImage(Message msg) {
		progressDialog.dismiss();
		// msg.obj must be a Bitmap. It is scaled to the same screenWidth/6 square as the default
		// avatar.
		Bitmap bitmap = (Bitmap) msg.obj;
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, screenWidth / 6, screenWidth / 6, false); 
		headIcon.setImageBitmap(scaledBitmap);
	}
	
	/**
	 * Builds a non-cancelable dialog around the progress bar and stores both in package-visible
	 * fields, then starts DownloadThread. Only keyUpdate 0 adds a cancel button.
	 */
	final void showDownloadProgress() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.soft_updating);
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.ishow_softupdate_progress, null);
		updateProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		switch (keyUpdate) {
		case 0:
			builder.setNegativeButton(R.string.soft_update_cancel, new CancelDownloadListener(this));
			break;
		default:
			break;
		}
		updateDialog = builder.create();
		updateDialog.setCancelable(false);
		updateDialog.show();
		startDownload();
	}
	
	private void startDownload() {
		new DownloadThread(this).start();
	}

	final void installApk() {
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		File file = new File(downloadDir, downloadUrl.substring(downloadUrl.lastIndexOf("/")+1));
		if (file.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			startActivity(intent);
			updateNewIcon.setVisibility(View.GONE);
			hasNewVersion = false;
		}
	}
	
	/**
	 * Walks the tree depth first and deletes files only; all directories, including dir itself,
	 * are kept. An argument that is not a directory does nothing.
	 */
	private void deleteFilesRecursively(File dir) {
		if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			for (File file : files) {
				if (file.isFile()) {
					if (file.exists()) {
						file.delete();
					}
				} else if (file.isDirectory()) {
					deleteFilesRecursively(file);
				}
			}
		}
	}
}
