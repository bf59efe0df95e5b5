/*
 * Keeps the weekly ranking tabs in step with the ViewPager. Any page selection, by swipe or by
 * button, calls updateTabs with that position. The scroll callbacks are left empty.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager;

class RankWeekPageChangeListener implements ViewPager.OnPageChangeListener {

	final IshowRankListWeekActivity rankActivity;

	RankWeekPageChangeListener(IshowRankListWeekActivity activity) {
		this.rankActivity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		rankActivity.updateTabs(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
