/*
 * Wraps whatever adapter is set in a LoadMoreRecyclerViewAdapter, which adds a footer row after
 * all items, and calls onLoadMoreListener when scrolling brings that footer into the last visible
 * slot. isLoadMore controls both whether the footer is visible and whether the listener is called,
 * and it may be set before or after setAdapter. The notify methods forward to the wrapper, since
 * that is the adapter actually attached to the view.
 */
package com.quavalio.company.lib.widget.loadmorerecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LoadMoreRecyclerView extends RecyclerView {
    public LoadMoreRecyclerViewAdapter mLoadMoreAdapter;
    public LayoutManager mManager;
    public onLoadMoreListener mLoadMoreListener;
    public boolean isLoadMore;

    public LoadMoreRecyclerView(Context context) {
        super(context);
        isLoadMore = true;
    }


    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        isLoadMore = true;
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isLoadMore = true;
    }


    @Override
    public void setAdapter(Adapter adapter) {
        // Each call creates a new wrapper around the given adapter and applies the current
        // isLoadMore to its footer before attaching it.
        mLoadMoreAdapter = new LoadMoreRecyclerViewAdapter(adapter);
        if (isLoadMore) {
            mLoadMoreAdapter.showFooter(true);
        } else {
            mLoadMoreAdapter.showFooter(false);
        }
        super.setAdapter(mLoadMoreAdapter);
    }

    /**
     * Positions passed to these notify methods match the original adapter's positions, because the
     * footer always comes after the last original item.
     */
    public void notifyDataSetChanged() {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChanged(int i) {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.notifyItemChanged(i);
        }
    }

    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        if (mLoadMoreAdapter != null) {
            mLoadMoreAdapter.notifyItemRangeChanged(positionStart, itemCount);
        }
    }

    public void setOnLoadMoreListener(onLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // For upward checks (direction below 1), the list also counts as scrollable when its first
        // child's top sits above the list's top edge. A first child at top -10, for example,
        // returns true even when the base check says false. Downward checks use the base result
        // unchanged.
        if (direction < 1) {
            boolean original = super.canScrollVertically(direction);
            return !original && getChildAt(0) != null && getChildAt(0).getTop() < 0 || original;
        }
        return super.canScrollVertically(direction);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);

        mManager = getLayoutManager();
        if (mManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mManager;

            // The last visible position is compared with the wrapper's count, which includes the
            // footer: with 20 items the count is 21, and the listener fires when position 20 is
            // visible. It fires on every scroll callback while that holds, and only with a
            // LinearLayoutManager or a subclass of it.
            int firstVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = mLoadMoreAdapter.getItemCount();
            if (firstVisibleItemPosition == (totalItemCount - 1)) {
                if (mLoadMoreListener != null && isLoadMore) {
                    mLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    //滚动处理
    @Override
    public void scrollBy(int x, int y) {
        try {
            super.scrollBy(x, y);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
        if (isLoadMore) {
            if (mLoadMoreAdapter != null) {
                mLoadMoreAdapter.showFooter(true);
            }
        } else {
            if (mLoadMoreAdapter != null) {
                mLoadMoreAdapter.showFooter(false);
            }
        }
    }

    public boolean getLoadMore() {
        return isLoadMore;
    }

    public interface onLoadMoreListener {
        void onLoadMore();
    }
}
