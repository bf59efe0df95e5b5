/*
 * A rank list fragment whose constructor passes "week" and "school" unchanged to RankListFragment.
 */
package com.ishow.fragment;

public class RankWeekSchoolFragment extends RankListFragment {

	public RankWeekSchoolFragment() {
		super("week", "school");
	}
}
