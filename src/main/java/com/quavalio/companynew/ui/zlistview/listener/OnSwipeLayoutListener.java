/*
 * Callback that receives a swipe item when that item is laid out.
 */
package com.quavalio.companynew.ui.zlistview.listener;

import com.quavalio.companynew.ui.zlistview.widget.ZSwipeItem;

public interface OnSwipeLayoutListener {
	void onLayout(ZSwipeItem item);
}
