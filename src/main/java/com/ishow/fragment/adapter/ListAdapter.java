/*
 * Pages a ViewPager through a caller-supplied raw list and casts each element to Fragment. The
 * list is held by reference, so the page count is its current size.
 */
package com.ishow.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 播放器的页面：播放列表与播放控制
 */
public class ListAdapter extends FragmentPagerAdapter {

	private List fragments;

	public ListAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
