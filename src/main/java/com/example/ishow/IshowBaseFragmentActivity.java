/*
 * Abstract base activity. It only declares package-visible pager, page-indicator and list-adapter
 * fields for its subclasses.
 */
package com.example.ishow;

import android.support.v4.view.ViewPager;

import com.ishow.fragment.adapter.ListAdapter;
import com.ishow.viewpagerindicator.CirclePageIndicator;

public abstract class IshowBaseFragmentActivity extends android.support.v4.app.FragmentActivity {
	ViewPager viewPager;
	CirclePageIndicator pageIndicator;
	ListAdapter listAdapter;
}
