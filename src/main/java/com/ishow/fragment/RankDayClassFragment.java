/*
 * Ranking list fixed to type "day" and scope "class".
 */
package com.ishow.fragment;

public class RankDayClassFragment extends RankListFragment {

	public RankDayClassFragment() {
		super("day", "class");
	}
}
