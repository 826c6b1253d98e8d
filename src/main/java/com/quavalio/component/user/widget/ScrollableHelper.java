package com.quavalio.component.user.widget;

import android.view.View;

/**
 * Ties a scrolling layout to the scrollable view of the page shown inside it.
 */
public class ScrollableHelper {

    /**
     * A page that hands out the view that scrolls.
     */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}
