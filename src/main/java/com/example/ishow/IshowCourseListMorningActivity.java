/*
 * Shows the morning-reading courses held in IshowHomeActivity.morningCourses through a
 * CoursePrimaryAdapter, with back, resume-last-course and row selection. onCreate sets the layout,
 * then initContent loads prefs, finds the views, attaches the click and item listeners, builds a
 * loading dialog and uses the course_name extra as the title. The adapter sits in a static field,
 * so it survives this activity and is shared with later instances.
 */
package com.example.ishow;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ishow.adapter.CoursePrimaryAdapter;

/**
 * Course list for the morning reading category. Rows come from IshowHomeActivity.morningCourses.
 */
public class IshowCourseListMorningActivity extends Activity {
	private Button backButton;
	private ListView courseListView;
	private ImageButton playNowButton;
	private TextView titleView;
	private ProgressDialog loadingDialog;
	/**
	 * Shared across all instances because it is static. It is created with the application
	 * context, not this activity.
	 */
	public static CoursePrimaryAdapter courseAdapter;
	private SharedPreferences prefs;

	private void initLoadingDialog(){
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在载入课程列表...");
	}
	private void findViews(){
		backButton = (Button) findViewById(R.id.btn_courselist_back);
		playNowButton = (ImageButton) findViewById(R.id.btn_courselist_toplaynow);
		titleView = (TextView) findViewById(R.id.tv_courselist_title);
		courseListView = (ListView) findViewById(R.id.lv_courselist);
	}
	private void bindListeners(){
		CourseListMorningClickListener clickListener = new CourseListMorningClickListener(this);
		backButton.setOnClickListener(clickListener);
		playNowButton.setOnClickListener(clickListener);
		courseListView.setOnItemClickListener(new CourseListMorningItemClickListener(this));
	}
	// Reopens the player with the last saved course, if there is one
	final void resumePlayer(){
		// The empty default stands for no saved playback, and in that case nothing is launched.
		// Otherwise the id, index, path and title from prefs are passed to IshowPlayerActivity.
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
	private void initContent(){
		String courseName = getIntent().getStringExtra("course_name");
		// Order matters here. prefs is needed by resumePlayer, and the view fields set by
		// findViews are used by bindListeners and by setText.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		findViews();
		bindListeners();
		initLoadingDialog();
		
		titleView.setText(courseName);
		// Only the first instance creates the adapter. A later one reattaches it and calls
		// notifyDataSetChanged so that edits to morningCourses are redrawn.
		if(courseAdapter==null){
			courseAdapter = new CoursePrimaryAdapter(getApplicationContext(), IshowHomeActivity.morningCourses);
			courseListView.setAdapter(courseAdapter);
		}else{
			courseListView.setAdapter(courseAdapter);
			courseAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_courselist);
		initContent();
	}
}
