/*
 * Draws an optional white outline over its children. setMyRefreshDraw converts the dp bounds to
 * pixels, stores the shape kind, marks a frame present and asks for a redraw; onDraw then strokes
 * a rectangle or an oval, and draws nothing before the first call.
 */
package com.quavalio.companynew.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * The guide overlay's white frame around the part of the screen being explained: a rectangle for
 * drawtype 0, an oval otherwise. The bounds are in dp.
 */
public class GuideStudyLayout extends FrameLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF frame = new RectF();
	private int drawtype;
	private boolean hasFrame;

	public GuideStudyLayout(Context context) {
		super(context);
		init();
	}

	public GuideStudyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// FrameLayout skips onDraw by default; without this the frame would never be painted.
		setWillNotDraw(false);
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the edge, so half of its 2 dp falls outside the given bounds.
		paint.setStrokeWidth(dp(2));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setMyRefreshDraw(int left, int top, int right, int bottom, int drawtype) {
		// Example: left 10 on a density 2 screen becomes 20 px; coordinates are relative to this
		// view, not the screen.
		frame.set(dp(left), dp(top), dp(right), dp(bottom));
		this.drawtype = drawtype;
		hasFrame = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!hasFrame) {
			return;
		}
		// Any nonzero value, not only 1, picks the oval.
		if (drawtype == 0) {
			canvas.drawRect(frame, paint);
		} else {
			canvas.drawOval(frame, paint);
		}
	}
}
