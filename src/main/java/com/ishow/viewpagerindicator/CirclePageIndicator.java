/*
 * Draws one dot per page of the attached ViewPager's adapter, with the current page filled. It
 * keeps current in step by registering itself as the pager's page-change listener. Because that
 * replaces any listener set on the pager, other code gets page events through
 * setOnPageChangeListener, and all three callbacks are forwarded to it.
 */
package com.ishow.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器：每页一个圆点，当前页为实心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// setViewPager must run before the first draw, since onDraw reads the pager's adapter.
		pager.setOnPageChangeListener(this);
		invalidate();
	}

	public void setCurrentItem(int item) {
		// Moves the pager as well as the filled dot.
		viewPager.setCurrentItem(item);
		currentPage = item;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = viewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		// Uses the same layout as CircleFlowIndicator: the first centre is width/2 -
		// (count-1)*1.5r, which centres the row, so height 20, width 100 and count 3 give 35, 50
		// and 65.
		float x = getWidth() / 2f - (count - 1) * radius * 1.5f;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * radius * 3, getHeight() / 2f, radius, paint);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Recording the page before forwarding the event means the next draw fills the new dot
		// even when no outside listener is set.
		currentPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
