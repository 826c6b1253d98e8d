/*
 * A linear layout manager that keeps RecyclerView auto-measure on, so a wrap_content list measures
 * to its content. It reports that it can't scroll vertically, so a vertical list leaves scrolling
 * to its parent.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌套在滚动布局中的 RecyclerView 使用：测量时排下全部条目，自身不再滚动，由外层滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
