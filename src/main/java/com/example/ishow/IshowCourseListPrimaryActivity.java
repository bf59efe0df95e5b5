/*
 * Lists the primary courses under a title passed in the launching intent, and offers a play-now
 * shortcut that reopens the player on the course saved in default shared preferences. onCreate
 * sets the layout and initContent wires everything in order: preferences, views, listeners that
 * receive this activity, then the list adapter. The adapter sits in a static field and wraps the
 * home screen's static primary course list.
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

public class IshowCourseListPrimaryActivity extends Activity {
	private Button backButton;
	private ListView courseListView;
	private ImageButton playNowButton;
	private TextView titleView;
	private ProgressDialog loadingDialog;
	/**
	 * Static: it is built once and then shared by every later instance of this screen.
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
		CourseListPrimaryClickListener clickListener = new CourseListPrimaryClickListener(this);
		backButton.setOnClickListener(clickListener);
		playNowButton.setOnClickListener(clickListener);
		courseListView.setOnItemClickListener(new CourseListPrimaryItemClickListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// Reopens the player with the last saved course, if there is one
	final void resumePlayer(){
		// The default "" stands for no saved course, and then nothing starts. Example: a fresh
		// install has no save_player_path, so the play-now path does nothing.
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
		// Loaded before listeners exist, so resumePlayer never sees a null prefs.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// View lookup precedes binding, because bindListeners calls methods on the found views.
		findViews();
		bindListeners();
		initLoadingDialog();
		
		titleView.setText(courseName);
		// The adapter is created only once, with the application context, so the static reference
		// does not keep this activity alive. On reuse it is reattached to the new ListView, and
		// notifyDataSetChanged makes it reflect changes to the shared list.
		if(courseAdapter==null){
			courseAdapter = new CoursePrimaryAdapter(getApplicationContext(), IshowHomeActivity.primaryCourses);
			courseListView.setAdapter(courseAdapter);
		}else{
			courseListView.setAdapter(courseAdapter);
			courseAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initContent's view lookups depend on this layout being set first.
		setContentView(R.layout.ishow_courselist);
		initContent();
	}
}
