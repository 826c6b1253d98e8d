/*
 * A load-more list whose measured height is clamped after the normal measure pass. A height above
 * mMaxHeight is cut to it, and a height below mMinHeight is raised to it; a bound of 0 or less is
 * ignored.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;

/**
 * 高度限制在 [minHeight, maxHeight] 之间的加载更多列表，0 表示不限制
 */
public class LimitHeightRecyclerView extends LoadMoreRecyclerView {
    public int mMaxHeight;
    public int mMinHeight;

    public LimitHeightRecyclerView(Context context) {
        super(context);
    }

    public LimitHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        requestLayout();
    }

    public void setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        // The minimum is also passed to setMinimumHeight, so the view's own minimum matches the
        // clamp.
        setMinimumHeight(minHeight);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The clamp runs after super, so the content height is known. Content of 900 with a max of
        // 600 gives 600, and content of 50 with a min of 120 gives 120. The max check runs first,
        // so the min wins if min > max.
        super.onMeasure(widthSpec, heightSpec);
        int height = getMeasuredHeight();
        if (mMaxHeight > 0 && height > mMaxHeight) {
            height = mMaxHeight;
        }
        if (mMinHeight > 0 && height < mMinHeight) {
            height = mMinHeight;
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
