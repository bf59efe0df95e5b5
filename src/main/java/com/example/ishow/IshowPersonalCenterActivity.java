/*
 * Shows the signed-in user's own profile. loadUserJson reads the cached profile from the
 * "user_userinfo" preference, keeps it in userJson, and builds the {"userid": id} request text
 * from its "id". init shows a progress dialog and starts dataRunnable on a new thread.
 * showUserInfo then combines two sources: the cached profile always supplies the first avatar
 * decision. A Message with a blank "userid" fills the basic fields from the cache; any other
 * Message fills everything, including rank and study clocks, from the Message. The avatar arrives
 * through showHeadBitmap or showDefaultHead, and openSavedPlayer resumes the last saved course.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.view.RoundedCornerImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowPersonalCenterActivity extends Activity {

	private ImageButton backButton;
	private ImageButton playNowButton;

	private RoundedCornerImageView headIcon;
	private TextView usernameView;
	private TextView signView;
	private TextView campusView;
	private TextView schoolView;
	private TextView classView;
	private TextView rankView;

	private TextView totalHourView;
	private TextView totalMinuteView;
	private TextView totalSecondView;

	private TextView dayHourView;
	private TextView dayMinuteView;
	private TextView daySecondView;

	private TextView weekHourView;
	private TextView weekMinuteView;
	private TextView weekSecondView;

	/**
	 * The parsed cached profile. It stays null when the stored string is empty or not valid JSON,
	 * because new JSONObject throws before the assignment.
	 */
	private JSONObject userJson;
	private int screenWidth;
	String headImageUrl;
	/**
	 * Package-visible. userIdJson holds the request text from loadUserJson, and headImageUrl holds
	 * the latest "img" value read by showUserInfo.
	 */
	String userIdJson; // 用户id

	private ProgressDialog progressDialog;
	private SharedPreferences preferences;
	
	private Bitmap headBitmap;
	private Bitmap defaultHead;

	
	/**
	 * Built in field initializers with this activity, before onCreate has run.
	 */
	Handler handler = new PersonalCenterHandler(this);
	
	
	private Runnable imageRunnable = new PersonalCenterImageRunnable(this);
	
	
	/**
	 * Scales message.obj to a square a quarter of the screen width, for example 720 px gives
	 * 180x180, then shows it and closes the dialog.
	 */
	final void showHeadBitmap(Message message) {
		progressDialog.dismiss();
		headBitmap = Bitmap.createScaledBitmap(
				(Bitmap) message.obj,
				screenWidth/4,
				screenWidth/4, 
				false);
		headIcon.setImageBitmap(headBitmap);
	}
	
	
	final void showDefaultHead() {
		progressDialog.dismiss();
		headIcon.setImageBitmap(defaultHead);
	}
	
	
	private Runnable dataRunnable = new PersonalCenterDataRunnable(this);
	
	
	final void showUserInfo(Message message) {
		try {
			
			// 设置头像图片
			headImageUrl = userJson.getString("img");
			// The cached profile's "img" is checked first: an empty or "null" URL shows the
			// default avatar, and otherwise imageRunnable starts on a new thread.
			if(headImageUrl == null || "".equals(headImageUrl) || "null".equals(headImageUrl)) {
				headIcon.setImageBitmap(defaultHead);
			}else{
				new Thread(imageRunnable).start();
			}

			// The Message text must be a JSON object with a "userid" key, or JSONException skips
			// the rest of the method.
			JSONObject userJsonObject = new JSONObject(message.obj.toString());
			String userId = userJsonObject.getString("userid");
			
			// A blank userid in the response falls back to the cached profile for name, campus,
			// school, grade and signature; rank and the three clocks keep their current text.
			if ("".equals(userId)) {
				progressDialog.dismiss();
				// 设置用户名、校区、学校、年级
				usernameView.setText(userJson.getString("name"));
				campusView.setText(userJson.getString("campus"));
				schoolView.setText(userJson.getString("school"));
				classView.setText(userJson.getString("grade"));
				
				// 设置个性签名
				String signString = userJson.getString("sign");
				if ("".equals(signString)) {
					signView.setVisibility(View.INVISIBLE);
				} else {
					signView.setVisibility(View.VISIBLE);
					signView.setText(signString);
				}
				
			} else {

				// 设置头像图片
				headImageUrl = userJsonObject.getString("img");
				if(headImageUrl == null || "".equals(headImageUrl) || "null".equals(headImageUrl)) {
					// The dialog is dismissed here only when there is no image to load; otherwise
					// showHeadBitmap or showDefaultHead is left to dismiss it.
					progressDialog.dismiss();
					headIcon.setImageBitmap(defaultHead);
				}else{
					new Thread(imageRunnable).start();
				}

				// 用户名、校区、学校、年级
				usernameView.setText(userJsonObject.getString("name"));
				campusView.setText(userJsonObject.getString("campus"));
				schoolView.setText(userJsonObject.getString("school"));
				classView.setText(userJsonObject.getString("grade"));
				
				// 个性签名
				String signString = userJsonObject.getString("sign");
				if ("".equals(signString)) {
					signView.setVisibility(View.INVISIBLE);
				} else {
					signView.setVisibility(View.VISIBLE);
					signView.setText(signString);
				}

				// 用户排名
				String rankString = userJsonObject.getString("paiming");
				
				if ("".equals(rankString)) {
					rankString = "";
				} else {
					// A rank such as "12" is shown as "第12名"; an empty one is shown as empty text.
					rankString = "第" + rankString + "名";
				}
				rankView.setText(rankString);

				// 用户学习总时长
				int timeLongAll = userJsonObject.getInt("timelong");
				// Converts seconds to clock parts: 7384 gives 2 hours, (123 % 60) = 3 minutes and
				// 4 seconds, shown as "02", "03", "04"; hours can run past two digits.
				int hour = timeLongAll / 60 / 60;
				int minute = (timeLongAll / 60) % 60;
				int second = timeLongAll % 60;

				String hourString = "";
				String minuteString = "";
				String secondString = "";
				if (hour < 10) {
					hourString = "0" + String.valueOf(hour);
				} else {
					hourString = String.valueOf(hour);
				}
				if (minute < 10) {
					minuteString = "0" + String.valueOf(minute);
				} else {
					minuteString = String.valueOf(minute);
				}
				if (second < 10) {
					secondString = "0" + String.valueOf(second);
				} else {
					secondString = String.valueOf(second);
				}

				totalHourView.setText(hourString);
				totalMinuteView.setText(minuteString);
				totalSecondView.setText(secondString);

				// 用户当日学习时长
				int timeLongDay = 0;
				String todaytime = userJsonObject.getString("todaytime");
				// An empty string counts as zero seconds. Any other value goes through getInt,
				// which throws JSONException for non-numeric text such as "null" and leaves the
				// remaining views unchanged.
				if("".equals(todaytime)){
					timeLongDay = 0;
				}else{
					timeLongDay = userJsonObject.getInt("todaytime");
				}
				
				hour = timeLongDay / 60 / 60;
				minute = (timeLongDay / 60) % 60;
				second = timeLongDay % 60;

				hourString = "";
				minuteString = "";
				secondString = "";
				
				if (hour < 10) {
					hourString = "0" + String.valueOf(hour);
				} else {
					hourString = String.valueOf(hour);
				}
				if (minute < 10) {
					minuteString = "0" + String.valueOf(minute);
				} else {
					minuteString = String.valueOf(minute);
				}
				if (second < 10) {
					secondString = "0" + String.valueOf(second);
				} else {
					secondString = String.valueOf(second);
				}

				dayHourView.setText(hourString);
				dayMinuteView.setText(minuteString);
				daySecondView.setText(secondString);

				// 用户当周学习时长
				int timeLongWeek = 0;
				String weektime = userJsonObject.getString("weektime");
				// The weekly total follows the same rule: empty means zero, and anything else must
				// parse as an int.
				if("".equals(weektime)){
					timeLongWeek = 0;
				}else{
					timeLongWeek = userJsonObject.getInt("weektime");
				}
				
				hour = timeLongWeek / 60 / 60;
				minute = (timeLongWeek / 60) % 60;
				second = timeLongWeek % 60;

				hourString = "";
				minuteString = "";
				secondString = "";
				if (hour < 10) {
					hourString = "0" + String.valueOf(hour);
				} else {
					hourString = String.valueOf(hour);
				}
				if (minute < 10) {
					minuteString = "0" + String.valueOf(minute);
				} else {
					minuteString = String.valueOf(minute);
				}
				if (second < 10) {
					secondString = "0" + String.valueOf(second);
				} else {
					secondString = String.valueOf(second);
				}

				weekHourView.setText(hourString);
				weekMinuteView.setText(minuteString);
				weekSecondView.setText(secondString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void loadDefaultHead() {
		defaultHead = BitmapFactory.decodeResource(getResources(), R.drawable.headicon_default);
		// Needs screenWidth, so it runs after onCreate has measured the display; the default
		// avatar is decoded once and replaced by its scaled copy.
		defaultHead = Bitmap.createScaledBitmap(
				defaultHead,
				screenWidth / 4,
				screenWidth / 4,
				false
		);
	}

	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
	}

	protected void dismissProgressDialog() {
		progressDialog.dismiss();
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.btn_personalcenter_back);
		playNowButton = (ImageButton) findViewById(R.id.btn_personalcenter_playnow);
		headIcon = (RoundedCornerImageView) findViewById(R.id.iv_personalcenter_headicon);
		usernameView = (TextView) findViewById(R.id.tv_personalcenter_username);
		signView = (TextView) findViewById(R.id.tv_personalcenter_sign);
		campusView = (TextView) findViewById(R.id.tv_personalcenter_campus);
		schoolView = (TextView) findViewById(R.id.tv_personalcenter_school);
		classView = (TextView) findViewById(R.id.tv_personalcenter_class);
		rankView = (TextView) findViewById(R.id.tv_personalcenter_rank);

		totalHourView = (TextView) findViewById(R.id.tv_personalcenter_timeall_hour);
		totalMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeall_minute);
		totalSecondView = (TextView) findViewById(R.id.tv_personalcenter_timeall_second);

		dayHourView = (TextView) findViewById(R.id.tv_personalcenter_timeday_hour);
		dayMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeday_minute);
		daySecondView = (TextView) findViewById(R.id.tv_personalcenter_timeday_second);

		weekHourView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_hour);
		weekMinuteView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_minute);
		weekSecondView = (TextView) findViewById(R.id.tv_personalcenter_timeweek_second);
	}

	private void initListeners() {
		backButton.setOnClickListener(new PersonalCenterBackClickListener(this));
		playNowButton.setOnClickListener(new PersonalCenterPlayNowClickListener(this));
	}
	
	
	final void openSavedPlayer() {
		// Returns at once while the app is exiting.
		if(AppGlobals.isAppExiting) {
			return;
		}
		
		String playPath = preferences.getString("save_player_path", "");
		
		// An empty saved path means no course was stored, so nothing starts.
		if (!"".equals(playPath)) {
			Intent it = new Intent();
			// The resume flag is set before the intent is sent.
			AppGlobals.shouldResumePlayer = true;
			it.setClass(IshowPersonalCenterActivity.this,
					IshowPlayerActivity.class);
			
			it.putExtra("course_id", preferences.getString("save_player_id", ""));
			it.putExtra("playpath", playPath);
			it.putExtra("course_index", preferences.getInt("save_player_index", 0));
			it.putExtra("course_name", preferences.getString("save_player_title", ""));
			startActivity(it);
		}
	}

	private void loadUserJson() {
		// preferences is assigned here, so loadUserJson must run before anything that calls
		// openSavedPlayer.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String userString = preferences.getString("user_userinfo", "");
		
		// 封装json数据
		try {
			JSONObject userIdJSONObject = new JSONObject();
			userJson = new JSONObject(userString);
			// Throws if the cached profile has no "id", leaving userIdJson null.
			userIdJSONObject.put("userid", userJson.getString("id"));

			userIdJson = userIdJSONObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		loadUserJson();
		initProgressDialog();
		initViews();
		initListeners();
		loadDefaultHead();
		// Shown before the data thread starts; it is closed by the show methods or inside
		// showUserInfo.
		progressDialog.show();
		new Thread(dataRunnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Measured before init because loadDefaultHead and showHeadBitmap size the avatar as
		// screenWidth / 4.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		
		setContentView(R.layout.ishow_personal_center);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog and recycles both bitmaps; their fields are cleared so the freed
		// bitmaps are not reused.
		progressDialog.dismiss();
		
		if(headBitmap != null) {
			headBitmap.recycle();
			headBitmap = null;
		}
		if(defaultHead != null) {
			defaultHead.recycle();
			defaultHead = null;
		}
	}

}
