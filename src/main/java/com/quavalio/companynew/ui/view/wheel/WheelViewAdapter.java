package com.quavalio.companynew.ui.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel
 */
public interface WheelViewAdapter {
    /**
     * Gets items count 获取滚轮的条数
     *
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Get a View that displays an item in the given position
     * 将物品显示到给定的位置
     *
     * @param index       the item index
     * @param cachedView  the old view for reusing if possible
     * @param parent      the parent that this view will eventually be attached to
     * @return the wheel items views
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get empty item
     * 获取空项
     * @param cachedView the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the object to unregister
     */
    void       unregisterDataSetObserver(DataSetObserver observer);
}
