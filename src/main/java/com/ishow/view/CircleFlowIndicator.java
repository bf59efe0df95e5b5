/*
 * Draws count white dots across the middle of the view and fills the one at current, redrawing
 * each time setCurrent is called, as ViewFlow does.
 */
package com.ishow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横幅下方的圆点，一项一个，当前项实心
 */
public class CircleFlowIndicator extends View {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int current;
	private int count;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	void setCurrent(int current, int count) {
		this.current = current;
		this.count = count;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is a quarter of the height and the centres are 3r apart: height 20, width 100
		// and count 3 put the centres at 35, 50 and 65.
		float r = getHeight() / 4f;
		float x = (getWidth() - (count - 1) * r * 3) / 2;
		for (int i = 0; i < count; i++) {
			paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * r * 3, getHeight() / 2f, r, paint);
		}
	}
}
