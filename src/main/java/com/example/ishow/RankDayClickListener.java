/*
 * Dispatches the daily ranking screen's buttons by view id. Back finishes the screen, play-now
 * calls resumePlayer, and the class, school and country buttons ask the activity to show that
 * page. Tab highlighting is left to RankDayPageChangeListener.
 */
package com.example.ishow;

import android.view.View;

class RankDayClickListener implements View.OnClickListener {

	final IshowRankListDayActivity rankActivity;

	RankDayClickListener(IshowRankListDayActivity activity) {
		this.rankActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_rankday_back:
				rankActivity.finish();
				break;
			case R.id.btn_rankday_playnow:
				rankActivity.resumePlayer();
				break;
			// 切换页面后由页面切换监听更新标签
			case R.id.btn_rankday_class:
				rankActivity.showClassPage();
				break;
			case R.id.btn_rankday_school:
				rankActivity.showSchoolPage();
				break;
			case R.id.btn_rankday_country:
				rankActivity.showCountryPage();
				break;
			default:
				break;
		}
	}
}
