package com.quavalio.component.user.widget;

import android.view.View;

/**
 * Ties a scrolling layout to the scrollable view of the page shown inside it.
 */
public class ScrollableHelper {

    private ScrollableContainer mCurrentScrollableContainer;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentScrollableContainer = container;
    }

    /**
     * True when the current page can't scroll further up (or there is none).
     */
    public boolean isTop() {
        View view = mCurrentScrollableContainer == null ? null : mCurrentScrollableContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }

    /**
     * A page that hands out the view that scrolls.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
