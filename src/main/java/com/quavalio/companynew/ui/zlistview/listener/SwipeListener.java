/*
 * Callbacks for swipe item events: opening and closing starts and ends, offset changes, and
 * release with velocity.
 */
package com.quavalio.companynew.ui.zlistview.listener;

import com.quavalio.companynew.ui.zlistview.widget.ZSwipeItem;

public interface SwipeListener {
    void onStartOpen(ZSwipeItem item);
    void onStartClose(ZSwipeItem item);
    void onOpen(ZSwipeItem item);
    void onClose(ZSwipeItem item);
    void onUpdate(ZSwipeItem item, int leftOffset, int topOffset);
    void onHandRelease(ZSwipeItem item, float xvel, float yvel);
}
