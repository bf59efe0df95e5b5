/*
 * Shows another user's profile, whose id comes from the "userid" intent extra. onCreate measures
 * the screen width, and init builds the {"userid": id} request text. init then shows a progress
 * dialog and starts dataRunnable on a new thread. showUserInfo parses a Message holding the
 * profile JSON and fills the name, campus, school, grade, signature, rank and three study-time
 * clocks. If "img" is set, it also starts imageRunnable on another thread. showHeadBitmap and
 * showDefaultHead put the avatar in place, and openSavedPlayer reopens the last course saved in
 * preferences.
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

public class IshowPersonalBigActivity extends Activity {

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
	
	private int screenWidth;
	/**
	 * Package-visible. showUserInfo sets headImageUrl from the "img" field, and buildUserIdJson
	 * sets userIdJson.
	 */
	String headImageUrl;
	String userIdJson; // 用户id

	private ProgressDialog progressDialog;
	private SharedPreferences preferences;
	
	private Bitmap headBitmap;
	private Bitmap defaultHead;
	
	
	/**
	 * The handler and both runnables are created in field initializers, so each one is given this
	 * activity before onCreate runs.
	 */
	Handler handler = new PersonalBigHandler(this);
	
	private Runnable imageRunnable = new PersonalBigImageRunnable(this);
	
	
	/**
	 * These show methods are not private, so the handler and runnables, which hold this activity,
	 * can call them; each one dismisses the loading dialog first.
	 */
	final void showDefaultHead() {
		progressDialog.dismiss();
		headIcon.setImageBitmap(defaultHead);
	}
	
	final void showHeadBitmap(Message message) {
		progressDialog.dismiss();
		// Scales the bitmap in message.obj to a square a quarter of the screen width, for example
		// 1080 px wide gives 270x270, with filtering off.
		headBitmap = Bitmap.createScaledBitmap(
				(Bitmap) message.obj,
				screenWidth/4,
				screenWidth/4, 
				false);
		headIcon.setImageBitmap(headBitmap);
	}
	
	private void loadDefaultHead() {
		// Decodes the bundled default avatar and scales it to the same square. It reads
		// screenWidth, so it must run after onCreate has measured the screen.
		defaultHead = BitmapFactory.decodeResource(getResources(), R.drawable.headicon_default);
		defaultHead = Bitmap.createScaledBitmap(
				defaultHead,
				screenWidth / 4,
				screenWidth / 4,
				false
		);
	}

	
	private Runnable dataRunnable = new PersonalBigDataRunnable(this);
	
	
	final void showUserInfo(Message message) {
		progressDialog.dismiss();
		try {
			// message.obj is parsed from its toString text. Any missing key or non-int value
			// throws JSONException, which is caught at the end, so the views after the failing
			// field keep their old text.
			JSONObject userJson = new JSONObject(message.obj.toString());
			
			headImageUrl = userJson.getString("img");
			// getString returns a JSON null as the text "null", so that case is treated like an
			// empty URL and shows the default avatar without starting the image thread.
			if(headImageUrl == null || "".equals(headImageUrl) || "null".equals(headImageUrl)) {
				headIcon.setImageBitmap(defaultHead);
			}else{
				new Thread(imageRunnable).start();
			}
			
			// 用户名、校区、学校、年级
			usernameView.setText(userJson.getString("name"));
			campusView.setText(userJson.getString("campus"));
			schoolView.setText(userJson.getString("school"));
			classView.setText(userJson.getString("grade"));
			
			// 个性签名
			String signString = userJson.getString("sign");
			if ("".equals(signString)) {
				// INVISIBLE hides an empty signature but keeps its layout space.
				signView.setVisibility(View.INVISIBLE);
			} else {
				signView.setVisibility(View.VISIBLE);
				signView.setText(signString);
			}

			// 用户排名
			String rankString = userJson.getString("paiming");
			
			if ("".equals(rankString)) {
				rankString = "";
			} else {
				// A non-empty rank such as "3" becomes "第3名"; an empty rank stays empty.
				rankString = "第" + rankString + "名";
			}
			rankView.setText(rankString);
			
			// 用户学习总时长
			int timeLongAll = userJson.getInt("timelong");
			// Splits seconds into clock parts. For example, 3725 gives 1 hour, (62 % 60) = 2
			// minutes and 5 seconds, shown as "01", "02", "05".
			int hour = timeLongAll / 60 / 60;
			int minute = (timeLongAll / 60) % 60;
			int second = timeLongAll % 60;

			String hourString = "";
			String minuteString = "";
			String secondString = "";
			
			// Values below 10 get a leading zero. Hours are not wrapped, so 360000 seconds shows
			// "100".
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
			String todaytimeString = userJson.getString("todaytime");
			// A JSON null counts as zero seconds for today; any other value goes through getInt,
			// which throws for text that is not numeric.
			if("null".equals(todaytimeString)){
				timeLongDay = 0;
			}else{
				timeLongDay = userJson.getInt("todaytime");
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

			int timeLongWeek = 0;
			// 用户当周学习时长
			String weektimeString = userJson.getString("weektime");
			
			// The weekly total treats a JSON null as zero in the same way.
			if("null".equals(weektimeString)){
				timeLongWeek = 0;
			}else{
				timeLongWeek = userJson.getInt("weektime");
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

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void initProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载...");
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
		
		backButton.setOnClickListener(new PersonalBigBackClickListener(this));
		
		playNowButton.setOnClickListener(new PersonalBigPlayNowClickListener(this));
	}
	
	
	final void openSavedPlayer() {
		// Does nothing while AppGlobals.isAppExiting is set.
		if(AppGlobals.isAppExiting) {
			return;
		}
		
		String playPath = preferences.getString("save_player_path", "");
		
		// Starts the player only when a saved path exists; the other extras fall back to "" or
		// index 0 if they were never stored.
		if (!"".equals(playPath)) {
			Intent it = new Intent();
			// The global flag is raised before startActivity so that it is already set when the
			// player starts.
			AppGlobals.shouldResumePlayer = true;
			it.setClass(IshowPersonalBigActivity.this,
					IshowPlayerActivity.class);
			
			it.putExtra("course_id", preferences.getString("save_player_id", ""));
			it.putExtra("playpath", playPath);
			it.putExtra("course_index", preferences.getInt("save_player_index", 0));
			it.putExtra("course_name", preferences.getString("save_player_title", ""));
			startActivity(it);
		}
	}
	
	private void buildUserIdJson() {
		// If the "userid" extra is missing, put with a null value leaves no mapping, so userIdJson
		// becomes "{}".
		String userId = getIntent().getStringExtra("userid");
		// 封装json数据
		try {
			JSONObject userJson = new JSONObject();
			userJson.put("userid", userId);
			userIdJson = userJson.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		// preferences is loaded first because openSavedPlayer reads it from the play-now listener.
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		initProgressDialog();
		initViews();
		initListeners();
		buildUserIdJson();
		loadDefaultHead();
		// The dialog is shown before the data thread starts; a show method called later dismisses
		// it.
		progressDialog.show();
		new Thread(dataRunnable).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The width has to be set before init, because loadDefaultHead and showHeadBitmap both
		// divide it by 4.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		
		setContentView(R.layout.ishow_personal_big);
		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the dialog so it does not outlive the window, then recycles both avatar
		// bitmaps and clears the fields.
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
