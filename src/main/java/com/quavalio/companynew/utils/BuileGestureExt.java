package com.quavalio.companynew.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Builds a gesture detector that reports flings by direction: 0 up, 1 down, 2 left, 3 right.
 * A fling counts when it moves at least 50 px along its main axis.
 */
public class BuileGestureExt {
	private static final int MIN_DISTANCE = 50;

	public interface OnGestureResult {
		void onGestureResult(int direction);
	}

	private final Context context;
	private final OnGestureResult onGestureResult;

	public BuileGestureExt(Context context, OnGestureResult onGestureResult) {
		this.context = context;
		this.onGestureResult = onGestureResult;
	}

	public GestureDetector Buile() {
		return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				if (Math.abs(dx) >= Math.abs(dy)) {
					if (Math.abs(dx) < MIN_DISTANCE) {
						return false;
					}
					onGestureResult.onGestureResult(dx < 0 ? 2 : 3);
				} else {
					if (Math.abs(dy) < MIN_DISTANCE) {
						return false;
					}
					onGestureResult.onGestureResult(dy < 0 ? 0 : 1);
				}
				return true;
			}
		});
	}
}
