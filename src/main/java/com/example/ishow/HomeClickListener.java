/*
 * Dispatches clicks on the home screen's buttons to the home activity. The buttons cover settings,
 * resume player, the six course categories (high, middle, primary, training, morning, other) and
 * the one-day and seven-day rankings. Each id maps to exactly one method, and unknown ids fall to
 * default and do nothing.
 */
package com.example.ishow;

import android.view.View;

class HomeClickListener implements View.OnClickListener {

	final IshowHomeActivity homeActivity;

	HomeClickListener(IshowHomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home_tosetting:
			homeActivity.openSettings();
			break;
		case R.id.btn_home_toplaynow:
			homeActivity.resumePlayer();
			break;
		case R.id.btn_home_high:
			homeActivity.openHighCourses();
			break;
		case R.id.btn_home_middle:
			homeActivity.openMiddleCourses();
			break;
		case R.id.btn_home_primary:
			homeActivity.openPrimaryCourses();
			break;
		case R.id.btn_home_tranning:
			homeActivity.openTrainingCourses();
			break;
		case R.id.btn_home_morning:
			homeActivity.openMorningCourses();
			break;
		case R.id.btn_home_other:
			homeActivity.openOtherCourses();
			break;
		case R.id.btn_home_rank_1d:
			homeActivity.openDayRank();
			break;
		case R.id.btn_home_rank_7d:
			homeActivity.openWeekRank();
			break;
		default:
			break;
		}
	}
}
