/*
 * Clips its image to a rounded rectangle covering the whole view before the normal draw and
 * restores the canvas after. Radii default to 5 px each; setRoundWidth sets both and redraws.
 */
package com.quavalio.companynew.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with rounded corners; setRoundWidth gives the corner radii in px.
 */
public class RoundAngleImageView extends ImageView {
	private int roundWidth = 5;
	private int roundHeight = 5;
	private final Path clip = new Path();

	public RoundAngleImageView(Context context) {
		super(context);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRoundWidth(int roundWidth, int roundHeight) {
		this.roundWidth = roundWidth;
		this.roundHeight = roundHeight;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// Rebuilt on each draw, so a size change needs no extra hook; roundWidth is the x radius,
		// roundHeight the y.
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		// Restoring to the saved count removes the clip, so later drawing on this canvas is not
		// clipped.
		canvas.restoreToCount(save);
	}
}
