/*
 * Ranking list fixed to type "day" and scope "country".
 */
package com.ishow.fragment;

public class RankDayCountryFragment extends RankListFragment {

	public RankDayCountryFragment() {
		super("day", "country");
	}
}
