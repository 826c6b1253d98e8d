/*
 * Clips its image to the largest circle centred in the view, then lets ImageView draw inside it.
 */
package com.quavalio.companynew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture in a circle (heads and logos).
 */
public class RoundImageView extends ImageView {
	private final Path clip = new Path();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// With no size yet, it draws unclipped rather than build an empty circle.
		if (w == 0 || h == 0) {
			super.onDraw(canvas);
			return;
		}
		clip.reset();
		// Radius is half the shorter side: a 100x60 view gets a circle of radius 30 centred at
		// (50, 30).
		clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
