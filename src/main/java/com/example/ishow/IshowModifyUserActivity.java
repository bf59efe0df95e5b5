/*
 * Shows the user's profile fields, sends each field to its own edit screen, lets a new head icon
 * be taken or picked and then cropped, and submits the result. initPage fills the fields in one of
 * two ways: for a new user it uses the launching intent, and otherwise it uses the JSON cached
 * under user_userinfo, starting a background icon load when that JSON has a URL. The edit screens
 * hand their values back through public static fields. onResume copies those values into the text
 * views and onDestroy clears them. buildUserInfo gathers every field into URL-encoded JSON and
 * starts saveInfoTask, and handleModifyResult stores a successful reply in preferences and
 * AppGlobals.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.common.UserState;
import com.ishow.util.ToastUtil;
import com.ishow.view.RoundedCornerImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改个人资料界面。使用PopupWindow，设置头像弹出框.
 * 
 */
public class IshowModifyUserActivity extends Activity {
	
	/**
	 * 裁剪后头像的临时文件路径
	 */
	String tempImagePath;
	
	/**
	 * 经过URL编码之后的用户个人信息
	 */
	String encodedUserInfo;
	
	/**
	 * 修改信息用户的教师标志
	 */
	private boolean isTeacher;
	/**
	 * 如果是老师，返回修改个人信息的老师编号
	 */
	private String teacherId;
	
	/**
	 * 如果是老师，返回修改个人信息的班级编号
	 */
	private String classId;
	
	/**
	 * 缓存SharedPreferences的Editor。
	 */
	private Editor prefsEditor;
	
	/**
	 * 返回Button
	 */
	private Button backButton;
	
	/**
	 * 提交Button
	 */
	private Button submitButton;
	
	/**
	 * 标题TextView
	 */
	private TextView titleText;
	
	/**
	 * 用户头像View
	 */
	private RoundedCornerImageView headIconView;
	
	/**
	 * 用户名TextView
	 */
	private TextView usernameText;
	
	/**
	 * 用户性别TextView
	 */
	private TextView sexText;
	
	/**
	 * 用户电话TextView
	 */
	private TextView phoneText;
	
	/**
	 * 用户邮箱TextView
	 */
	private TextView emailText;
	
	/**
	 * 用户校区TextView
	 */
	private TextView campusText;
	
	/**
	 * 用户班级TextView
	 */
	private TextView classText;
	
	/**
	 * 用户学校TextView
	 */
	private TextView schoolText;
	
	/**
	 * 用户签名TextView
	 */
	private TextView signText;
	
	/**
	 * 用户头像修改Layout
	 */
	private LinearLayout headIconLayout;
	
	/**
	 * 用户名修改Layout
	 */
	private LinearLayout usernameLayout;
	
	/**
	 * 用户性别修改Layout
	 */
	private LinearLayout sexLayout;
	
	/**
	 * 用户邮箱修改Layout
	 */
	private LinearLayout emailLayout;
	
	/**
	 * 用户班级修改Layout
	 */
	private LinearLayout classLayout;
	
	/**
	 * 用户学校修改Layout
	 */
	private LinearLayout schoolLayout;
	
	/**
	 * 用户签名修改Layout
	 */
	private LinearLayout signLayout;
	
	/**
	 * 加载头像的进度条ProgressDialog
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	
	/**
	 * 屏幕高度
	 */
	private int screenHeight;
	
	/**
	 *底部布局
	 */
	private LinearLayout bottomLayout;
	
	/**
	 * PopupWindows弹出框
	 */
	private PopupWindow headIconPopup;
	
	/**
	 * 拍照按钮
	 */
	private Button cameraButton;
	
	/**
	 * 本地选择按钮
	 */
	private Button localButton;
	
	/**
	 * 取消按钮
	 */
	private Button cancelButton;
	
	/**
	 * 用户头像URL地址
	 */
	String headIconUrl;
	
	/**
	 * 头像图片Bitmap对象。
	 */
	private Bitmap headIconBitmap;
	
	/**
	 * 默认头像图片(非圆角)
	 */
	private Bitmap defaultHeadIcon;
	
	/**
	 * 更新UI的Handler
	 */
	Handler updateHandler = new ModifyUserHandler(this);
	
	/**
	 * 初始化页面。
	 */
	private void initPage(){
		// The editor taken from these preferences below is kept in prefsEditor, so
		// handleModifyResult can later store the server's reply in the same place that this method
		// reads from.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// findViews must run first because every later step uses the view fields.
		// initHeadIconPopup and loadDefaultHeadIcon read screenWidth and screenHeight, so onCreate
		// has to measure the display before calling initPage.
		findViews();
		initProgressDialog();
		initHeadIconPopup();
		bindLayoutClicks();
		loadDefaultHeadIcon();
		
		titleText.setText("资料完善");
		
		prefsEditor = prefs.edit();
		
		// A new user has no cached profile, so only the name and phone from the intent are shown.
		// isTeacher stays false, and teacherId, classId and headIconUrl stay null.
		if (UserState.isNewUser) {
			usernameText.setText(this.getIntent().getStringExtra("username"));
			phoneText.setText(this.getIntent().getStringExtra("phone"));
		}
		else {
			// With the empty default, new JSONObject throws a JSONException, which the catch below
			// only logs, so the fields keep their layout values.
			String userInfo = prefs.getString("user_userinfo", "");
			try {
				JSONObject json = new JSONObject(userInfo);
				
				// 设置头像外的界面控件内容
				usernameText.setText(json.getString("name"));
				// getString throws on a missing key, so one absent key stops the chain at that
				// point: earlier fields are set, and later fields, the teacher flag and the icon
				// load are skipped.
				sexText.setText(json.getString("sex"));
				phoneText.setText(json.getString("mobile"));
				emailText.setText(json.getString("mail"));
				campusText.setText(json.getString("campus"));
				classText.setText(json.getString("grade"));
				schoolText.setText(json.getString("school"));
				signText.setText(json.getString("sign"));
				headIconUrl = json.getString("img");
				teacherId = json.getString("tch_id");
				classId = json.getString("class_id");
				
				// Only the exact string "0" marks a non-teacher: "0" gives false, while "12" or ""
				// gives true.
				if ("0".equals(teacherId)) {
					isTeacher = false;
				}
				else {
					isTeacher = true;
				}
				// 设置用户头像
				if (headIconUrl == null || "".equals(headIconUrl)) {
					// 如果无头像路径，设为初始头像
					headIconView.setImageBitmap(defaultHeadIcon);
				}
				else {
					// 获取用户头像
					progressDialog.show();
					// The dialog shown above is dismissed by showLoadedHeadIcon or resetHeadIcon.
					new Thread(loadIconTask).start();
				}
			}
			catch (JSONException e) {
				// After a parse failure the page stays partly filled and no error is shown.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 找到页面上所有控件。
	 */
	private void findViews() {
		// Every id is looked up in the layout set in onCreate. An id missing from that layout
		// yields null, which fails at its first use in initPage.
		backButton = (Button) findViewById(R.id.btn_modifyuser_title_back);
		submitButton = (Button) findViewById(R.id.btn_modifyuser_title_submit);
		titleText = (TextView) findViewById(R.id.tv_modifyuser_title_content);
		headIconView = (RoundedCornerImageView) findViewById(R.id.iv_modifyuser_headicon);
		usernameText = (TextView) findViewById(R.id.tv_modifyuser_username);
		sexText = (TextView) findViewById(R.id.tv_modifyuser_sex);
		phoneText = (TextView) findViewById(R.id.tv_modifyuser_phone);
		emailText = (TextView) findViewById(R.id.tv_modifyuser_email);
		campusText = (TextView) findViewById(R.id.tv_modifyuser_campus);
		classText = (TextView) findViewById(R.id.tv_modifyuser_class);
		schoolText = (TextView) findViewById(R.id.tv_modifyuser_school);
		signText = (TextView) findViewById(R.id.tv_modifyuser_sign);
		headIconLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeheadicon);
		usernameLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeusername);
		sexLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changesex);
		emailLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeemail);
		classLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeclass);
		schoolLayout = (LinearLayout) findViewById(R.id.btn_modifyuser_changeschool);
		signLayout =(LinearLayout) findViewById(R.id.btn_modifyuser_changesign);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_modifyuser_down);
	}
	
	/**
	 * 初始化PopupWindow
	 */
	private void initHeadIconPopup(){
		// The view is inflated with a null parent, so the popup gets its size from the explicit
		// full-screen width and height set below. These are 0 if the display has not been measured
		// yet.
		View popupView = LayoutInflater.from(this).inflate(R.layout.ishow_modifyuser_headicon, null);
		headIconPopup = new PopupWindow(popupView);
		headIconPopup.setWidth(screenWidth);
		headIconPopup.setHeight(screenHeight);
		
		cameraButton = (Button) popupView.findViewById(R.id.btn_modifyuser_imgcamera);
		localButton = (Button) popupView.findViewById(R.id.btn_modifyuser_imglocal);
		cancelButton = (Button) popupView.findViewById(R.id.btn_modifyuser_imgcancel);
		
		// The popup buttons get their own ModifyUserClickListener instance, separate from the one
		// that bindLayoutClicks creates for the page rows and title buttons.
		OnClickListener cl = new ModifyUserClickListener(this);
		
		cameraButton.setOnClickListener(cl);
		localButton.setOnClickListener(cl);
		cancelButton.setOnClickListener(cl);
	}
	
	/**
	 * 处理修改资料接口的返回结果。
	 * @param msg 接口返回的数据。
	 */
	final void handleModifyResult(Message msg){
		// The dialog is dismissed before parsing, so it closes even when the reply is malformed.
		progressDialog.dismiss();
		
		try {
			// The reply must be JSON text with an integer code, where 1 means success, and a data
			// string holding the updated profile JSON.
			JSONObject json = new JSONObject(msg.obj.toString());
			if (json.getInt("code") == 1) {
				ToastUtil.show(getApplicationContext(), "修改信息成功");
				// The new profile is published through AppGlobals with the pending flag set. It is
				// also saved under user_userinfo, so the next initPage shows the updated values.
				AppGlobals.userInfoJson = json.getString("data");
				AppGlobals.userInfoPending = true;
				
				prefsEditor.putString("user_userinfo", json.getString("data"));
				// data is parsed again from the stored string only to read the name, which is
				// saved as the nickname.
				JSONObject data = new JSONObject(AppGlobals.userInfoJson);
				prefsEditor.putString("user_usernickname", data.getString("name"));
				// commit writes synchronously, so both keys are stored before this activity
				// finishes or the home screen starts.
				prefsEditor.commit();
				
				// A new user leaves the new-user state and is sent to the home screen with the
				// name. An existing user just returns to the previous screen.
				if (UserState.isNewUser) {
					UserState.isNewUser = false;
					Intent intent = new Intent();
					intent.setClass(this, IshowHomeActivity.class);
					intent.putExtra("user_name", data.getString("name"));
					startActivity(intent);
					finish();
				}
				else {
					finish();
				}
			}
			else {
				ToastUtil.show(this, "信息提交失败");
			}
		}
		catch (JSONException e) {
			// For a malformed reply the dialog is already gone and no toast is shown.
			e.printStackTrace();
		}
	}
	
	/**
	 * 整理后继续执行修改资料的请求（调用修改资料接口）。
	 * @param msg 上传头像返回的数据，为空时沿用原头像地址。
	 */
	final void buildUserInfo(Message msg){
		// msg.obj must not be null. An empty string keeps headIconUrl from the cached profile,
		// which is null for a new user.
		String img = msg.obj.toString();
		if ("".equals(img)) {
			img = headIconUrl;
		}
		else {
			try {
				// A non-empty reply is parsed for url, which is then also passed to cacheHeadIcon.
				// Any failure, such as a missing url key, sets img to null.
				JSONObject json = new JSONObject(msg.obj.toString());
				img = json.getString("url");
				
				// 缓存头像
				cacheHeadIcon(img);
			}
			catch (Exception e) {
				img = null;
			}
		}
		
		JSONObject userInfo = new JSONObject();
		try {
			// The values come from the text views, so they include whatever onResume copied in
			// from the edit screens.
			userInfo.put("username", usernameText.getText().toString());
			userInfo.put("sex", sexText.getText().toString());
			userInfo.put("campus", campusText.getText().toString());
			userInfo.put("school", schoolText.getText().toString());
			userInfo.put("phone", phoneText.getText().toString());
			userInfo.put("mail", emailText.getText().toString());
			// In org.json, put with a null value removes the key, so a null img leaves img out of
			// the request.
			userInfo.put("img", img);
			userInfo.put("grade", classText.getText().toString());
			userInfo.put("sign", signText.getText().toString());
			// class_id and tch_id are sent only for teachers. A class picked in the class screen
			// replaces the classId taken from the cached profile.
			if (isTeacher) {
				HashMap classHashMap = IshowModifyUser_ClassActivity.selectedClassMap;
				if (classHashMap != null) {
					classId = (String) classHashMap.get("id");
				}
				
				userInfo.put("class_id",classId);
				userInfo.put("tch_id",teacherId);
			}
			
			// The whole JSON text is URL-encoded as UTF-8. If any step above throws,
			// encodedUserInfo keeps its previous value, which is null on the first attempt.
			encodedUserInfo = URLEncoder.encode(userInfo.toString(), "UTF-8");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// The save task starts even when building the JSON failed.
		new Thread(saveInfoTask).start();
	}
	
	/**
	 * 加载用户头像
	 */
	private Runnable loadIconTask = new LoadHeadIconTask(this);
	
	/**
	 * 保存用户资料的信息。
	 */
	private Runnable saveInfoTask = new SaveUserInfoTask(this);
	
	/**
	 * 提交页面到服务器。
	 */
	private Runnable submitTask = new SubmitTask(this);
	
	/**
	 * 提交页面到服务器。
	 */
	final void startSubmit(){
		// The shared dialog is reused with a new message. handleModifyResult and onModifyFailed
		// are the methods here that dismiss it.
		progressDialog.setMessage("正在提交...");
		progressDialog.show();
		new Thread(submitTask).start();
	}
	
	/**
	 * 显示弹出框。
	 */
	final void showPopup(){
		// The popup is anchored to the bottom layout with bottom gravity and no offset.
		headIconPopup.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
		headIconPopup.setOutsideTouchable(false);
	}
	
	/**
	 * 本地获取图片。
	 */
	final void pickFromGallery(){
		headIconPopup.dismiss();
		
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		
		// Request code 1 is handled by the gallery case in onActivityResult.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * 从相机获取图片。
	 */
	final void takePhoto(){
		headIconPopup.dismiss();
		
		Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
		// The camera writes the photo to this file on external storage, and request code 2 in
		// onActivityResult crops the same path.
		getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				Environment.getExternalStorageDirectory(), "xiaoma.jpg")));
		startActivityForResult(getImageByCamera, 2);
	}
	
	/**
	 * 关闭弹出窗。
	 */
	final void dismissPopup(){
		headIconPopup.dismiss();
	}
	
	/**
	 * 输入用户名。
	 */
	final void openUsernameEditor(){
		Intent intent = new Intent();
		intent.setClass(this, IshowModifyUser_UsernameActivity.class);
		intent.putExtra("username", usernameText.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * 选择用户性别。
	 */
	final void openSexEditor(){
		Intent intent = new Intent();
		intent.setClass(this, IshowModifyUser_SexActivity.class);
		intent.putExtra("sex", sexText.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * 输入邮箱地址。
	 */
	final void openEmailEditor(){
		Intent intent = new Intent();
		intent.setClass(this, IshowModifyUser_EmailActivity.class);
		intent.putExtra("email", emailText.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * 指定班级（教师）。
	 */
	final void openClassEditor(){
		// For a non-teacher a tap on the class row does nothing.
		if (isTeacher) {
			Intent intent = new Intent();
			intent.setClass(this, IshowModifyUser_ClassActivity.class);
			
			Bundle bundle = new Bundle();
			// The class screen reads these two keys, and class_name must not be null there.
			bundle.putString("teacher_id", teacherId);
			bundle.putString("class_name", classText.getText().toString());
			intent.putExtras(bundle);
			
			startActivity(intent);
		}
	}
	
	/**
	 * 选择学校。
	 */
	final void openSchoolEditor(){
		Intent intent = new Intent();
		intent.setClass(this, IshowModifyUser_SchoolNewActivity.class);
		intent.putExtra("school", schoolText.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * 输入签名。
	 */
	final void openSignEditor(){
		Intent intent = new Intent();
		intent.setClass(this, IshowModifyUser_SignActivity.class);
		intent.putExtra("sign", signText.getText().toString());
		startActivity(intent);
	}
	
	/**
	 * 查看API，默认活动返回数据到onActivityResult()
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request codes form a chain: 1 (gallery) and 2 (camera) both lead to cropImage, which
		// uses 3, and 3 stores the cropped bitmap.
		switch (requestCode) {
			case 1:
				// The gallery result is judged by its returned URI rather than resultCode, so a
				// pick that returns no URI is ignored.
				if ((data != null) && (data.getData() != null)) {// 返回代表成功的信息，同时需要有数据返回
					cropImage(data.getData());
				}
				break;
			case 2:
				// With EXTRA_OUTPUT set the photo is in the file, so success is judged by
				// resultCode alone.
				if (resultCode == RESULT_OK) {
					cropImage(Uri.fromFile(new File(Environment
							.getExternalStorageDirectory()
							+ "/xiaoma.jpg")));
				}
				break;
			case 3:
				if (data != null) {
					saveCroppedIcon(data);
				}
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 设置界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The display size is measured before setContentView and initPage because the popup and
		// the icon sizes depend on it.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		setContentView(R.layout.ishow_modifyuser);
		
		initPage();
	}
	
	/**
	 * 销毁的时候清空部分数据
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The edit screens' results live in static fields that outlive this activity. They are
		// cleared here so a later visit starts without them.
		IshowModifyUser_UsernameActivity.savedUsername = null;
		IshowModifyUser_EmailActivity.savedEmail = null;
		IshowModifyUser_SignActivity.savedSign = null;
		IshowModifyUser_SexActivity.savedSex = null;
		IshowModifyUser_ClassActivity.selectedClassMap = null;
		
		// The default icon is recycled here and is not used again.
		if (defaultHeadIcon != null) {
			defaultHeadIcon.recycle();
			defaultHeadIcon = null;
		}
	}
	
	/**
	 * 获取修改后的最新信息
	 */
	@Override
	protected void onResume() {
		// This runs after initPage on the first start and again on each return from an edit
		// screen. A null or empty saved value never replaces the text already shown.
		super.onResume();
		String username = IshowModifyUser_UsernameActivity.savedUsername;
		if (username != null && !"".equals(username)) {
			usernameText.setText(username);
		}
		String email = IshowModifyUser_EmailActivity.savedEmail;
		if (email != null && !"".equals(email)) {
			emailText.setText(email);
		}
		String sign = IshowModifyUser_SignActivity.savedSign;
		if (sign != null && !"".equals(sign)) {
			signText.setText(sign);
		}
		String sex = IshowModifyUser_SexActivity.savedSex;
		if (sex != null && !"".equals(sex)) {
			sexText.setText(sex);
		}
		String school = IshowModifyUser_SchoolNewActivity.savedSchool;
		if (school != null && !"".equals(school)) {
			schoolText.setText(school);
		}
		HashMap classHashMap = IshowModifyUser_ClassActivity.selectedClassMap;
		if (classHashMap != null) {
			// The content key holds the class name. Its id key is read later by buildUserInfo.
			classText.setText((String) classHashMap.get("content"));
		}
	}
	
	/**
	 * 初始化进度条。
	 */
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
	}
	
	/**
	 * 加载默认头像。
	 */
	private void loadDefaultHeadIcon(){
		// The icon is decoded and then scaled to a square of screenWidth/8, which is 90x90 on a
		// 720-pixel-wide screen. Loaded and cropped icons are shown at the same size.
		defaultHeadIcon = BitmapFactory.decodeResource(getResources(), R.drawable.headicon_default);
		defaultHeadIcon = Bitmap.createScaledBitmap(defaultHeadIcon,
				screenWidth / 8, screenWidth / 8, false);
	}
	
	/**
	 * 绑定布局监听。
	 */
	private void bindLayoutClicks(){
		// One listener instance serves all seven rows and both title buttons.
		OnClickListener cl = new ModifyUserClickListener(this);
		
		headIconLayout.setOnClickListener(cl);
		usernameLayout.setOnClickListener(cl);
		sexLayout.setOnClickListener(cl);
		emailLayout.setOnClickListener(cl);
		classLayout.setOnClickListener(cl);
		schoolLayout.setOnClickListener(cl);
		signLayout.setOnClickListener(cl);
		
		backButton.setOnClickListener(cl);
		submitButton.setOnClickListener(cl);
	}
	
	/**
	 * 显示获取到的头像。
	 * @param msg
	 */
	final void showLoadedHeadIcon(Message msg){
		progressDialog.dismiss();
		
		// msg.obj must be a Bitmap.
		Bitmap bitmap = (Bitmap) msg.obj;
		bitmap = Bitmap.createScaledBitmap(bitmap,
				screenWidth / 8, screenWidth / 8, false);
		headIconView.setImageBitmap(bitmap);
	}
	
	/**
	 * 重新初始化头像。
	 */
	final void resetHeadIcon(){
		progressDialog.dismiss();
		// resetHeadIcon falls back to the default icon in the same view.
		headIconView.setImageBitmap(defaultHeadIcon);
	}
	
	/**
	 * 修改失败。
	 */
	final void onModifyFailed(){
		progressDialog.dismiss();
		ToastUtil.show(IshowModifyUserActivity.this, "修改信息失败！");
	}
	
	/**
	 * 缓存用户头像。
	 * @param url 头像图片的URL地址。
	 */
	private void cacheHeadIcon(String url){
		try {
			// The cropped icon is written twice under the cache directory, both times named by the
			// text after the last slash of the URL (for example .../a/b/c.jpg becomes c.jpg). The
			// first copy is full size in headicon.
			String dir = getCacheDir().getAbsolutePath() + "/headicon/";
			File f = new File(dir);
			if (!f.exists()) {
				f.mkdir();
			}
			File head = new File(f, url.substring(url.lastIndexOf("/")+1));
			FileOutputStream fos = new FileOutputStream(head);
			// With no cropped bitmap the file is still created but left empty. A null url throws
			// inside the try and is only logged.
			if (headIconBitmap != null) {
				headIconBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.close();
			
			// The second copy goes to rank_headicon, scaled to screenWidth/6, which is 120 on a
			// 720-pixel screen.
			dir = getCacheDir().getAbsolutePath() + "/rank_headicon/";
			f = new File(dir);
			if (!f.exists()) {
				f.mkdir();
			}
			head = new File(f, url.substring(url.lastIndexOf("/")+1));
			fos = new FileOutputStream(head);
			if (headIconBitmap != null) {
				Bitmap bitmap = Bitmap.createScaledBitmap(headIconBitmap, 
						screenWidth / 6, screenWidth / 6, false);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			}
			fos.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 对图片进行裁剪。
	 * @param uri
	 */
	private void cropImage(Uri uri){

		// This asks an external crop activity for a square image, since the two aspect values are
		// equal. The square is screenWidth/3 on a side, for example 240 on a 720-pixel screen, and
		// is returned inline under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 0.5);
		intent.putExtra("aspectY", 0.5);
		int cropSize = screenWidth / 3;
		intent.putExtra("outputX", cropSize);
		intent.putExtra("outputY", cropSize);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * 保存裁剪后的图片。
	 * @param data
	 */
	private void saveCroppedIcon(Intent data){
		// The crop result carries the bitmap under data because return-data was requested. It is
		// normalised to 150x150 before it is saved.
		Bundle extras = data.getExtras();
		if (extras != null) {
			headIconBitmap = extras.getParcelable("data");
			headIconBitmap = Bitmap.createScaledBitmap(headIconBitmap, 150,
					150, false);

			File path = Environment.getExternalStorageDirectory();
			// tempImagePath is set only if the write succeeds. On an IOException it keeps its
			// previous value.
			File outputFile = new File(path, "dubing_temp.jpg");
			try {
				outputFile.createNewFile();
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				headIconBitmap
						.compress(CompressFormat.JPEG, 100, baos);
				byte[] photoBytes = baos.toByteArray();
				FileOutputStream fos = new FileOutputStream(outputFile);
				fos.write(photoBytes);
				fos.close();

				tempImagePath = outputFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Only the displayed copy is shrunk to screenWidth/8. headIconBitmap stays 150x150 for
			// caching.
			Bitmap bitmap = Bitmap.createScaledBitmap(headIconBitmap,
					screenWidth / 8, screenWidth / 8, false);
			headIconView.setVisibility(View.VISIBLE);
			headIconView.setImageBitmap(bitmap);
		}
	}
}
