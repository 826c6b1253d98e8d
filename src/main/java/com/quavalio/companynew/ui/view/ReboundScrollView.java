/*
 * Adds overscroll to ScrollView's touch handling. On a move that pulls down at the top or up at
 * the end, it shifts the first child by half the drag and consumes the event; on release or cancel
 * it animates the child back over 200 ms.
 */
package com.quavalio.companynew.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that lets its content be pulled past the top or bottom by half the drag, and
 * springs back when released.
 */
public class ReboundScrollView extends ScrollView {
	private float startY;
	private boolean pulling;

	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only the first child is moved; with no child, every touch goes straight to ScrollView.
	 */
	private View content() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View content = content();
		if (content != null) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Measured from the down point, not the last move: a 100 px pull shows the content
				// 50 px out.
				float dy = ev.getY() - startY;
				boolean atTop = getScrollY() == 0 && dy > 0;
				// A child shorter than the view counts as at the bottom as well.
				boolean atBottom = getScrollY() + getHeight() >= content.getHeight() && dy < 0;
				if (atTop || atBottom) {
					pulling = true;
					content.setTranslationY(dy / 2);
					// Returning true skips ScrollView's own handling, so it does not scroll while
					// the content is pulled.
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					content.animate().translationY(0).setDuration(200).start();
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(ev);
	}
}
