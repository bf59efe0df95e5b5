/*
 * Page change listener for the player's ViewPager, with all three callbacks left empty. Swiping
 * between player pages therefore runs no code here.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager;

/**
 * 播放器翻页，指示器自己重绘圆点，这里无需处理
 */
class PlayerPageChangeListener implements ViewPager.OnPageChangeListener {

	final IshowPlayerActivity playerActivity;

	PlayerPageChangeListener(IshowPlayerActivity activity) {
		this.playerActivity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
