/*
 * Serves a ViewPager the elements of a raw list by position. Each element must be a Fragment, and
 * getCount follows the list's current size.
 */
package com.ishow.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RankPagerAdapter extends FragmentPagerAdapter {

	private ArrayList pages;

	public RankPagerAdapter(FragmentManager fm, ArrayList pages) {
		super(fm);
		this.pages = pages;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) pages.get(position);
	}

	@Override
	public int getCount() {
		return pages.size();
	}
}
