/*
 * Lists the files found in the ISHOW_VIDEO folder on external storage as a plain list of names and
 * can reopen the player from saved preferences. onCreate gives the back and play-now buttons one
 * shared CourseListLocalClickListener and list taps a CourseListLocalItemClickListener, and both
 * hold this activity. The files array is package-visible, and its order matches the rows because
 * the names are built from it after sorting. resumePlayer is package-visible so the listeners can
 * call it.
 */
package com.example.ishow;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 课程缓存：列出 ISHOW_VIDEO 下的文件，点选即从文件播放
 */
public class IshowCourseListLocalActivity extends Activity {
	private Button backButton;
	private ImageButton playNowButton;
	private TextView titleView;
	private ListView courseListView;
	/**
	 * Sorted listing of the video folder, so index i is the file shown at row i. It is never null
	 * after onCreate, but it may be empty.
	 */
	File[] files;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_courselist);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		backButton = (Button) findViewById(R.id.btn_courselist_back);
		playNowButton = (ImageButton) findViewById(R.id.btn_courselist_toplaynow);
		titleView = (TextView) findViewById(R.id.tv_courselist_title);
		courseListView = (ListView) findViewById(R.id.lv_courselist);
		CourseListLocalClickListener clickListener = new CourseListLocalClickListener(this);
		backButton.setOnClickListener(clickListener);
		playNowButton.setOnClickListener(clickListener);
		courseListView.setOnItemClickListener(new CourseListLocalItemClickListener(this));
		titleView.setText("课程缓存");

		// Listing only happens when storage is mounted with read and write access. Otherwise files
		// stays null here and the check below replaces it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			files = new File(Environment.getExternalStorageDirectory().getPath() + "/ISHOW_VIDEO").listFiles();
		}
		// listFiles returns null when the folder is missing or is not a directory. An empty array
		// keeps the sort and the loop working and shows an empty list.
		if (files == null) {
			files = new File[0];
		}
		// File compares by path, and all entries share one parent, so the rows come out in
		// file-name order.
		Arrays.sort(files);
		ArrayList<String> names = new ArrayList<String>();
		for (File file : files) {
			names.add(file.getName());
		}
		courseListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	// 继续播放上次的课程
	final void resumePlayer() {
		// An empty default means no playback was saved, and the button then does nothing.
		// Otherwise the saved id, index, path and title go to the player as extras.
		String path = prefs.getString("save_player_path", "");
		if (!"".equals(path)) {
			Intent intent = new Intent();
			intent.setClass(this, IshowPlayerActivity.class);
			intent.putExtra("course_id", prefs.getString("save_player_id", ""));
			intent.putExtra("course_index", prefs.getInt("save_player_index", 0));
			intent.putExtra("playpath", path);
			intent.putExtra("course_name", prefs.getString("save_player_title", ""));
			startActivity(intent);
		}
	}
}
