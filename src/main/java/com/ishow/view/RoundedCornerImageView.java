/*
 * An ImageView whose drawing is clipped to a rounded rectangle that is recomputed from the view's
 * size on every draw.
 */
package com.ishow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedCornerImageView extends ImageView {

	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 圆角半径为边长的八分之一
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		// Each side's radius is set separately, so an 80x40 view gets 10x5 elliptical corners, and
		// clipping before super.onDraw is what rounds the image.
		path.addRoundRect(rect, getWidth() / 8f, getHeight() / 8f, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
