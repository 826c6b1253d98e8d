/*
 * Feeds a RecyclerView a list of items plus rows of its own. Before the first setData or
 * addDataEnd, a set default view is the only row. After that, an empty list with an empty view set
 * shows just that view; otherwise the rows are the items, then the footer if set, then a load-more
 * row while hasMore is true. Subclasses supply item holders, binding and ids, while the fixed rows
 * reuse the given views and are never bound.
 */
package com.obdatix.mobile.qtsui.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：数据项之后可有一个底部视图，还有更多时末尾是加载更多行；
 * 首次给数据前显示默认视图（加载中），没有数据时显示空视图。
 */
public abstract class TitanAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These negative types keep fixed rows apart from item types, which are 0 unless
     * getAttackItemViewType is overridden; an override returning one of them would be built as a
     * fixed row.
     */
    private static final int TYPE_DEFAULT = -1001;
    private static final int TYPE_EMPTY = -1002;
    private static final int TYPE_FOOTER = -1003;
    private static final int TYPE_LOAD_MORE = -1004;

    public List<T> mData = new ArrayList<>();
    /**
     * Turns true on the first setData or addDataEnd and never turns back, not even on clearData;
     * it alone decides whether the default view may still show.
     */
    private boolean dataSet;
    private boolean hasMore;
    private View defaultView;
    private View emptyView;
    private View footerView;

    public abstract RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType);

    public abstract void showItemView(RecyclerView.ViewHolder holder, int position);

    public abstract long getAdapterItemId(int position);

    /**
     * The view type of a data item; 0 unless overridden.
     */
    public int getAttackItemViewType(int position) {
        return 0;
    }

    public void setData(List<T> data) {
        // Copies the list, so later changes to the caller's list don't reach the adapter; null
        // becomes empty, which shows the empty view if one is set.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        dataSet = true;
        notifyDataSetChanged();
    }

    public void addDataEnd(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        dataSet = true;
        notifyDataSetChanged();
    }

    public void clearData() {
        // dataSet stays true, so an emptied list shows the empty view, not the default one.
        mData.clear();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public int getDataCount() {
        return mData.size();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    public void setDefaultView(View defaultView) {
        this.defaultView = defaultView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    private boolean showsDefault() {
        return !dataSet && defaultView != null;
    }

    private boolean showsEmpty() {
        return dataSet && mData.isEmpty() && emptyView != null;
    }

    /**
     * Whether the row at position is a data item.
     */
    public boolean isDataPosition(int position) {
        // False for the default, empty, footer and load-more rows; getItemId and the click filter
        // in TitanRecyclerView rely on that.
        return !showsDefault() && !showsEmpty() && position < mData.size();
    }

    @Override
    public int getItemCount() {
        if (showsDefault() || showsEmpty()) {
            return 1;
        }
        // With 3 items, a footer and hasMore this is 5: items at 0 to 2, the footer at 3 and
        // load-more at 4; without the footer, load-more moves to 3.
        return mData.size() + (footerView != null ? 1 : 0) + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsDefault()) {
            return TYPE_DEFAULT;
        }
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        if (position < mData.size()) {
            return getAttackItemViewType(position);
        }
        if (footerView != null && position == mData.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public long getItemId(int position) {
        return isDataPosition(position) ? getAdapterItemId(position) : RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DEFAULT:
                // detach runs first because a view already in a parent can't be added to another;
                // the same view object is handed over each time such a holder is made.
                return new FixedHolder(detach(defaultView));
            case TYPE_EMPTY:
                return new FixedHolder(detach(emptyView));
            case TYPE_FOOTER:
                return new FixedHolder(detach(footerView));
            case TYPE_LOAD_MORE:
                return new FixedHolder(new LoadMoreView(parent.getContext()));
            default:
                return createVHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedHolder)) {
            showItemView(holder, position);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The row shown while more data is loading.
     */
    static class LoadMoreView extends android.widget.LinearLayout {
        LoadMoreView(android.content.Context context) {
            super(context);
            setGravity(android.view.Gravity.CENTER);
            // Sizes in dp become pixels by density: at density 3 the row is 144 px tall and the
            // spinner is 72 px square.
            setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * context.getResources().getDisplayMetrics().density)));
            addView(new android.widget.ProgressBar(context), new LayoutParams(
                    (int) (24 * context.getResources().getDisplayMetrics().density),
                    (int) (24 * context.getResources().getDisplayMetrics().density)));
        }
    }
}
