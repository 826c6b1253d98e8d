/*
 * A RecyclerView with a vertical LinearLayoutManager that calls a load-more listener when its last
 * row comes into view, and that routes row clicks through ItemClickSupport. A loading flag stops
 * further calls until the adapter reports changed or inserted rows to the observer registered in
 * setAdapter. hasMore is kept here and pushed into a TitanAdapter by setAdapter and setHasMore;
 * with a TitanAdapter, isHasMore reads the adapter's value.
 */
package com.obdatix.mobile.qtsui.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.mobile.qtsui.recycler.internal.ItemClickSupport;

/**
 * 列表：纵向布局，滑到底部且适配器还有更多时通知加载更多，支持列表项点击。
 */
public class TitanRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private ItemClickSupport itemClickSupport;
    private boolean loading;
    private boolean hasMore;
    @LayoutRes
    private int customLoadMoreView;
    /**
     * Any full change or insert clears loading, even one that adds no item, such as
     * TitanAdapter.setHasMore.
     */
    private final AdapterDataObserver loadMoreObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // New data has arrived: the next end of list asks for more again.
            loading = false;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            loading = false;
        }
    };

    public TitanRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TitanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitanRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        // Also runs on the zero-delta onScrolled that RecyclerView sends when a layout changes the
        // visible rows.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Moving the observer keeps a replaced adapter from clearing loading.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(loadMoreObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(loadMoreObserver);
        }
        // A TitanAdapter takes the view's hasMore when attached, replacing the value it held.
        if (adapter instanceof TitanAdapter) {
            ((TitanAdapter<?>) adapter).setHasMore(hasMore);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Whether more pages can be loaded: a TitanAdapter keeps it itself (taking the view's when it is
     * attached), for another adapter the view keeps it.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (getAdapter() instanceof TitanAdapter) {
            ((TitanAdapter<?>) getAdapter()).setHasMore(hasMore);
        }
    }

    public boolean isHasMore() {
        return getAdapter() instanceof TitanAdapter ? ((TitanAdapter<?>) getAdapter()).isHasMore() : hasMore;
    }

    /**
     * The layout of the "loading more" row.
     */
    public void setCustomLoadMoreView(@LayoutRes int layoutRes) {
        this.customLoadMoreView = layoutRes;
    }

    public int getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        // Built once; later calls only swap the listener.
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(this, position -> {
                Adapter adapter = getAdapter();
                // Every position is clickable with other adapters; with a TitanAdapter only data
                // rows are, so clicks on the default, empty, footer and load-more rows are
                // ignored.
                return !(adapter instanceof TitanAdapter) || ((TitanAdapter<?>) adapter).isDataPosition(position);
            });
        }
        itemClickSupport.setOnItemClickListener(listener);
    }

    private void checkLoadMore() {
        Adapter adapter = getAdapter();
        if (loading || onLoadMoreListener == null || adapter == null || !isHasMore()) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
            // Set before the call so a scroll during it can't call again.
            loading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
