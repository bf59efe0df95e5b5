/*
 * Dispatches the weekly ranking screen's buttons. Back finishes the screen, play-now resumes the
 * last course, and the class, school and country buttons switch the activity's page. The tab look
 * is left to RankWeekPageChangeListener.
 */
package com.example.ishow;

import android.view.View;

class RankWeekClickListener implements View.OnClickListener {

	final IshowRankListWeekActivity rankActivity;

	RankWeekClickListener(IshowRankListWeekActivity activity) {
		this.rankActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_rankweek_back:
				rankActivity.finish();
				break;
			case R.id.btn_rankweek_playnow:
				rankActivity.resumePlayer();
				break;
			// 切换页面后由页面切换监听更新标签
			case R.id.btn_rankweek_class:
				rankActivity.showClassPage();
				break;
			case R.id.btn_rankweek_school:
				rankActivity.showSchoolPage();
				break;
			case R.id.btn_rankweek_country:
				rankActivity.showCountryPage();
				break;
			default:
				break;
		}
	}
}
