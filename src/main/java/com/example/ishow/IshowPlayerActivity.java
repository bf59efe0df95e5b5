/*
 * Runs the course player screen. init resets the static playback state in PlayerControlFragment
 * and records the course id, index and path from the intent in the AppStateManager singleton. It
 * then starts PlayerService and builds a two-page pager: the playlist at 0 and the controls at 1,
 * opening on the controls. It saves the course title under "save_player_title", where the profile
 * screens' openSavedPlayer reads it back. onDestroy tears the shared playback state down again
 * and, unless the app is exiting, runs studyTimeRunnable on its own thread.
 */
package com.example.ishow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.fragment.PlayerControlFragment;
import com.ishow.fragment.PlaylistFragment;
import com.ishow.fragment.adapter.ListAdapter;
import com.ishow.manager.AppStateManager;
import com.ishow.service.PlayerService;
import com.ishow.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IshowPlayerActivity extends IshowBaseFragmentActivity {

	/**
	 * Static, so the last title view stays reachable from other classes through the class itself.
	 */
	public static TextView titleView;

	private ImageButton backButton;
	
	String userId;// 用户id

	/**
	 * A static raw list, replaced with an empty one in each init and cleared in onDestroy.
	 */
	public static ArrayList playList;
	
	private List fragments;
	

	private Runnable studyTimeRunnable = new PlayerDestroyRunnable(this);
	

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		backButton = (ImageButton) findViewById(R.id.btn_player_back);
		titleView = (TextView) findViewById(R.id.tv_player_title);
	}

	/**
	 * 设置监听器
	 */
	private void initListeners() {
		backButton.setOnClickListener(new PlayerBackClickListener(this));

		PlayerPageChangeListener listener = new PlayerPageChangeListener(this);
		pageIndicator.setOnPageChangeListener(listener);
	}

	private void startPlayerService() {
		Intent it = new Intent();
		it.setClass(IshowPlayerActivity.this, PlayerService.class);
		startService(it);
	}

	/**
	 * 初始化各项数据、视图
	 */
	private void init() {

		playList = new ArrayList();

		// These static fields outlive any single activity, so they are zeroed here; otherwise a
		// new course would start with the previous position, pause state and error count.
		PlayerControlFragment.currentPosition = 0L;
		PlayerControlFragment.earlierLessonsTime = 0L;
		PlayerControlFragment.seekProgress = 0;
		PlayerControlFragment.bufferProgress = 0;
		PlayerControlFragment.isPaused = false;
		PlayerControlFragment.errorCount = 0;
		PlayerControlFragment.isPrepared = false;

		AppStateManager.getInstance().setContext(
				this);
		AppStateManager.getInstance().setActivity(this);
		AppStateManager.getInstance().setCourseId(
				getIntent().getStringExtra("course_id"));
		// The index defaults to 0 when the intent has no "course_index" extra.
		AppStateManager.getInstance().setCourseIndex(
				getIntent().getIntExtra("course_index", 0));
		AppStateManager.getInstance().setPlayPath(
				getIntent().getStringExtra("playpath"));

		fragments = new ArrayList();
		fragments.add(new PlaylistFragment());
		fragments.add(new PlayerControlFragment());

		// Must run before the pager and indicator calls below, which use the views it looks up.
		initViews();
		startPlayerService();

		listAdapter = new ListAdapter(
				getSupportFragmentManager(),
				fragments);

		viewPager.setAdapter(listAdapter);
		// Index 1 is PlayerControlFragment, matching the order the fragments were added.
		viewPager.setCurrentItem(1);

		pageIndicator.setViewPager(viewPager);
		pageIndicator.setCurrentItem(1);

		// The page-change listener is attached after setCurrentItem(1), so it does not receive
		// that first page selection.
		initListeners();

		String titleString = getIntent().getStringExtra("course_name");
		titleView.setText(titleString);
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("save_player_title", titleString);
		// commit writes synchronously; a null course_name is stored as well.
		editor.commit();
		
		String userString = preferences.getString("user_userinfo", "");
		try {
			JSONObject userJson = new JSONObject(userString);
			// userId stays null if the cached profile is missing or has no "id".
			userId = userJson.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The screen width goes into the singleton before the layout and fragments are created.
		AppStateManager.getInstance().setScreenWidth(
				displayMetrics.widthPixels);

		setContentView(R.layout.ishow_player);

		init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// A list that is already empty is left in place instead of being set to null.
		if (playList != null && !playList.isEmpty()) {
			playList.clear();
			playList = null;
		}

		// Resets the pause, prepared and error flags so that the next player start begins clean.
		PlayerControlFragment.errorCount = 0;
		PlayerControlFragment.isPaused = false;
		PlayerControlFragment.isPrepared = false;

		Thread playbackThread = AppStateManager.getInstance()
				.getPlaybackThread();
		if (playbackThread != null) {
			// The playback thread is interrupted only while it is still alive.
			if (playbackThread.isAlive()) {
				playbackThread.interrupt();
			}
		}

		MediaPlayer mediaPlayer = AppStateManager.getInstance().getMediaPlayer();
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}

		// The study-time runnable is skipped while the app is exiting.
		if(!AppGlobals.isAppExiting) {
			new Thread(studyTimeRunnable).start();
		}
	}

}
