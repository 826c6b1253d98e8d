/*
 * Holds back refresh-indicator changes until the layout has been measured once. setRefreshing
 * calls made before that are stored in mRefreshing, and the first onMeasure replays the last
 * stored value; after that, calls go straight to the base class.
 */
package com.quavalio.company.lib.widget.loadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {
    public boolean mRefreshing;
    public boolean isMeasured;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isMeasured) {
            isMeasured = true;
            setRefreshing(mRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (isMeasured) {
            super.setRefreshing(refreshing);
        } else {
            mRefreshing = refreshing;
        }
    }
}
