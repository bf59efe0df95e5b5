/*
 * Keeps the daily ranking tabs in step with the ViewPager. Every selected page, whether reached by
 * swipe or by a tab button, calls updateTabs with its position. The scroll callbacks do nothing.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager;

class RankDayPageChangeListener implements ViewPager.OnPageChangeListener {

	final IshowRankListDayActivity rankActivity;

	RankDayPageChangeListener(IshowRankListDayActivity activity) {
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
