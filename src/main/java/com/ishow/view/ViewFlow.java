/*
 * Shows one adapter view at a time for an ever-growing position taken modulo sideBuffer,
 * rebuilding the child on each selection and updating the indicator. startAutoFlow queues a task
 * on the view that moves the position on by one and reposts itself every timeSpan.
 */
package com.ishow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * 一次显示适配器中的一项，每隔 timeSpan 毫秒自动换到下一项，并告诉指示器
 */
public class ViewFlow extends FrameLayout {

	private Adapter adapter;
	private CircleFlowIndicator indicator;
	private int sideBuffer;
	private long timeSpan;
	private int position;

	private Runnable flowTask = new Runnable() {
		@Override
		public void run() {
			setSelection(position + 1);
			postDelayed(this, timeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
	}

	/** 轮换的项数 */
	public void setSideBuffer(int sideBuffer) {
		this.sideBuffer = sideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		this.indicator = indicator;
	}

	public void setTimeSpan(long timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setSelection(int position) {
		this.position = position;
		// With sideBuffer 0 the position is still stored but nothing is shown, which avoids a
		// modulo by zero.
		if (sideBuffer == 0) {
			return;
		}
		removeAllViews();
		// Example: sideBuffer 3 and position 4 show item 1. Views are not reused, since
		// convertView is passed as null.
		addView(adapter.getView(position % sideBuffer, null, this));
		if (indicator != null) {
			indicator.setCurrent(position % sideBuffer, sideBuffer);
		}
	}

	/** 重新显示当前项，如图片载入后 */
	public void refresh() {
		setSelection(position);
	}

	public void startAutoFlow() {
		// Removing the task first keeps repeated calls from running two chains of the task at
		// once.
		removeCallbacks(flowTask);
		postDelayed(flowTask, timeSpan);
	}
}
