package com.example.ishow;

import android.support.v4.view.ViewPager;

import com.ishow.ui.adapter.ListAdapter;

public abstract class IshowBaseFragmentActivity extends android.support.v4.app.h {
	ViewPager viewPager;
	com.ishow.viewpagerindicator.c pageIndicator;
	ListAdapter listAdapter;
}
