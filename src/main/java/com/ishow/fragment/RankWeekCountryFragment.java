/*
 * A rank list fragment whose constructor passes "week" and "country" unchanged to
 * RankListFragment.
 */
package com.ishow.fragment;

public class RankWeekCountryFragment extends RankListFragment {

	public RankWeekCountryFragment() {
		super("week", "country");
	}
}
