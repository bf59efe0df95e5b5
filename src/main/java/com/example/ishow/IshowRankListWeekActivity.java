/*
 * Shows the weekly ranking screen, laid out like the daily one: a ViewPager with country, school
 * and class fragments at indexes 0, 1 and 2, and a tab button for each. onCreate sets the layout
 * and calls initData, which stores preferences, registers with AppStateManager, then binds views,
 * wires listeners and builds the pager. The page-change and click listeners are same-package
 * classes built with this activity. So they can reach the final package-visible methods for moving
 * the pager, repainting the tabs and restarting the player from saved SharedPreferences values.
 */
package com.example.ishow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ishow.common.AppGlobals;
import com.ishow.fragment.RankWeekClassFragment;
import com.ishow.fragment.RankWeekCountryFragment;
import com.ishow.fragment.RankWeekSchoolFragment;
import com.ishow.fragment.adapter.RankPagerAdapter;
import com.ishow.manager.AppStateManager;

import java.util.ArrayList;

public class IshowRankListWeekActivity extends FragmentActivity{
	// 返回按钮
	private Button backButton;
	// 继续播放按钮
	private ImageButton playNowButton;
	private Button classButton;
	private Button schoolButton;
	private Button countryButton;
	private TextView updateTimeText;
	
	private ViewPager viewPager;
	/**
	 * Holds fragments in pager order, country first and class last, matching the tabType numbers
	 * below.
	 */
	private ArrayList pages;
	private SharedPreferences prefs;
	
	/**
	 * Every button is first reset to transparent and black, so only the one chosen here ends up
	 * blue with white text; for example tabType 1 marks school. Values outside 0 to 2 leave no tab
	 * marked.
	 */
	final void updateTabs(int tabType)
	{
		classButton.setBackgroundResource(R.color.transparent);
		classButton.setTextColor(Color.BLACK);
		schoolButton.setBackgroundResource(R.color.transparent);
		schoolButton.setTextColor(Color.BLACK);
		countryButton.setBackgroundResource(R.color.transparent);
		countryButton.setTextColor(Color.BLACK);
		switch(tabType)
		{
		case 0:
			countryButton.setBackgroundResource(R.color.blue1);
			countryButton.setTextColor(Color.WHITE);
			break;
		case 1:
			schoolButton.setBackgroundResource(R.color.blue1);
			schoolButton.setTextColor(Color.WHITE);
			break;
		case 2:
			classButton.setBackgroundResource(R.color.blue1);
			classButton.setTextColor(Color.WHITE);
			break;
		}
	}
	
	private void initViewPager()
	{
		viewPager = (ViewPager) findViewById(R.id.viewpager_ranklist_week);

		pages = new ArrayList();
		RankWeekClassFragment classPage = new RankWeekClassFragment();
		RankWeekSchoolFragment schoolPage = new RankWeekSchoolFragment();
		RankWeekCountryFragment countryPage = new RankWeekCountryFragment();
		pages.add(countryPage);
		pages.add(schoolPage);
		pages.add(classPage);
		viewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager(),pages));
		// The school page, index 1, is shown first.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new RankWeekPageChangeListener(this));
	}
	
	private void initViews()
	{
		backButton = (Button)findViewById(R.id.btn_rankweek_back);
		playNowButton = (ImageButton)findViewById(R.id.btn_rankweek_playnow);
		classButton = (Button)findViewById(R.id.btn_rankweek_class);
		schoolButton = (Button)findViewById(R.id.btn_rankweek_school);
		countryButton = (Button)findViewById(R.id.btn_rankweek_country);
		updateTimeText = (TextView)findViewById(R.id.tv_rankweek_updatetime);
	}
	
	private void initListeners()
	{
		// One listener object, given this activity, is shared by all five buttons.
		RankWeekClickListener listener = new RankWeekClickListener(this);
		
		backButton.setOnClickListener(listener);
		playNowButton.setOnClickListener(listener);
		classButton.setOnClickListener(listener);
		schoolButton.setOnClickListener(listener);
		countryButton.setOnClickListener(listener);
	}
	
	private void initData()
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		AppStateManager.getInstance().init(this);
		AppStateManager.getInstance().addActivity(this);
		
		// Binding must come first, since initListeners dereferences the button fields it fills.
		initViews();
		initListeners();
		initViewPager();
	}
	
	final void resumePlayer(){
		
		// Nothing happens if the player is already active or no play path was saved.
		if(!AppGlobals.isPlayerActive)
		{	
			String playPath = prefs.getString("save_player_path", "");
			if(!"".equals(playPath))
			{
				Intent intent = new Intent();
				// Raised before startActivity, so it is set by the time the player activity
				// starts.
				AppGlobals.shouldResumePlayer = true;
				intent.setClass(this, IshowPlayerActivity.class);
				intent.putExtra("course_id", prefs.getString("save_player_id", ""));
				// Missing entries default to "" for text and 0 for the index.
				intent.putExtra("course_index", prefs.getInt("save_player_index", 0));
				intent.putExtra("playpath", playPath);
				intent.putExtra("course_name", prefs.getString("save_player_title", ""));
				startActivity(intent);
			}
		}
	}
	
	final void showClassPage()
	{
		// Class page sits at index 2; school is 1 and country is 0.
		viewPager.setCurrentItem(2);
	}
	
	final void showSchoolPage()
	{
		viewPager.setCurrentItem(1);
	}
	
	final void showCountryPage()
	{
		viewPager.setCurrentItem(0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ishow_ranklist_week);
		
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
