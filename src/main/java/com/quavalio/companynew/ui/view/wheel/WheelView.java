/*
 * A picker column rebuilt from scratch on every change: rebuild removes all children and asks the
 * adapter for visibleItems/2 views on each side of currentItem, padding past the ends with empty
 * items, each row a fixed 36 dp high. Touches go through a GestureDetector whose scroll distance
 * adds up in scrolled; each whole item height crossed calls setCurrentItem, which clamps the
 * index, rebuilds and then tells the changing listeners. Scrolling listeners hear a start on the
 * first scroll of a gesture and a finish on up or cancel. An observer on the adapter rebuilds when
 * its data changes.
 */
package com.quavalio.companynew.ui.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;


import java.util.LinkedList;
import java.util.List;

/**
 * A wheel of items: the adapter's views around the current item are shown in a column, the
 * current one in the middle. Dragging up or down by an item's height moves the current item by
 * one; the changing listeners hear each move, the scrolling listeners the start and end of a drag.
 */
public class WheelView extends LinearLayout {
	/**
	 * An even count shows one more row: rebuild takes visibleItems/2 on each side plus the middle,
	 * so 4 shows 5 rows and 6 shows 7.
	 */
	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	/**
	 * Row height in dp; getItemHeight turns it into truncated pixels.
	 */
	private static final int DEFAULT_ITEM_HEIGHT_DP = 36;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private GestureDetector gestureDetector;
	/**
	 * Drag in pixels not yet turned into item moves; positive when the finger moves up, which
	 * steps toward later items.
	 */
	private float scrolled;
	/**
	 * True from the first onScroll of a gesture until its up or cancel event, so start and finish
	 * are each reported once per drag.
	 */
	private boolean isScrollingPerformed;

	/**
	 * Any change or invalidation of the adapter's data rebuilds the column; currentItem is kept as
	 * it is, and positions past a new end show empty items.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}

		@Override
		public void onInvalidated() {
			rebuild();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!isScrollingPerformed) {
					isScrollingPerformed = true;
					for (OnWheelScrollListener listener : scrollingListeners) {
						listener.onScrollingStarted(WheelView.this);
					}
				}
				scrolled += distanceY;
				int itemHeight = getItemHeight();
				// The loop covers a fast move that crosses several rows in one event: with 72 px
				// rows and scrolled 160, it steps twice and leaves 16. The remainder keeps its
				// sign, so slow drags add up across events.
				while (Math.abs(scrolled) >= itemHeight) {
					int step = scrolled > 0 ? 1 : -1;
					scrolled -= step * itemHeight;
					// Steps past either end are clamped by setCurrentItem, which then only
					// rebuilds.
					setCurrentItem(currentItem + step);
				}
				return true;
			}
		});
	}

	private int getItemHeight() {
		// Truncates: 36 dp is 54 px at density 1.5 and 99 px at 2.75.
		return (int) (DEFAULT_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
	}

	public void setVisibleItems(int count) {
		// No check on the count; 0 or 1 gives a single middle row, since half is then 0.
		visibleItems = count;
		rebuild();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	/**
	 * Moves the data observer from the old adapter to the new one, so the old adapter no longer
	 * triggers rebuilds, then pulls currentItem inside the new count, to 0 when empty, without
	 * calling the changing listeners.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		rebuild();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the item, kept within the adapter's items; the changing listeners hear the move.
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no items, nothing changes and no rebuild happens.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		if (index < 0) {
			index = 0;
		} else if (index >= count) {
			index = count - 1;
		}
		// The same index after clamping rebuilds but calls no listener, so a drag held at an end
		// stays quiet.
		if (index == currentItem) {
			rebuild();
			return;
		}
		int old = currentItem;
		currentItem = index;
		// Rebuild comes before the listeners, so they see the column already showing the new item.
		rebuild();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	/**
	 * Views are made anew each time, with null passed as the cached view. Example: currentItem 0
	 * with 5 visible asks for positions -2 to 2, and the first two become empty items.
	 */
	private void rebuild() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = visibleItems / 2;
		int itemHeight = getItemHeight();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view;
			if (i >= 0 && i < viewAdapter.getItemsCount()) {
				view = viewAdapter.getItem(i, null, this);
			} else {
				view = viewAdapter.getEmptyItem(null, this);
			}
			// A null from the adapter becomes a blank View, so the column keeps its row count and
			// the middle row stays centred.
			if (view == null) {
				view = new View(getContext());
			}
			// addView throws IllegalStateException for a view that already has a parent, so an
			// adapter view still attached elsewhere is detached first.
			if (view.getParent() != null) {
				((android.view.ViewGroup) view.getParent()).removeView(view);
			}
			// Every row is full width and exactly one item height, matching the drag threshold
			// used in onScroll.
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A disabled wheel or one with no adapter still consumes the touch, so it does not reach
		// the parent.
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		gestureDetector.onTouchEvent(event);
		// Reset on up or cancel: a drag shorter than one row is dropped rather than carried into
		// the next gesture.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			scrolled = 0;
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
		}
		return true;
	}
}
