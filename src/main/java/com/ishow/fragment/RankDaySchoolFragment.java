/*
 * Ranking list fixed to type "day" and scope "school".
 */
package com.ishow.fragment;

public class RankDaySchoolFragment extends RankListFragment {

	public RankDaySchoolFragment() {
		super("day", "school");
	}
}
