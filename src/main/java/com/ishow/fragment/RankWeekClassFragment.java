/*
 * A rank list fragment whose constructor passes "week" and "class" unchanged to RankListFragment.
 */
package com.ishow.fragment;

public class RankWeekClassFragment extends RankListFragment {

	public RankWeekClassFragment() {
		super("week", "class");
	}
}
