/*
 * Adapts TitanAdapter to a single row layout: each data row inflates layoutId into an
 * AutoViewHolder, and subclasses fill it in bindView with the item at its position.
 */
package com.obdatix.mobile.qtsui.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.obdatix.mobile.qtsui.recycler.holder.AutoViewHolder;

/**
 * 单一布局的列表适配器：只需在 bindView 中填充每项
 */
public abstract class QuickAdapter<T> extends TitanAdapter<T> {

    private final int layoutId;

    public QuickAdapter(@LayoutRes int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void bindView(AutoViewHolder holder, int position, T item);

    @Override
    public RecyclerView.ViewHolder createVHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, adding the row is left to the RecyclerView, while the row still
        // gets the parent's layout params.
        return new AutoViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void showItemView(RecyclerView.ViewHolder holder, int position) {
        bindView((AutoViewHolder) holder, position, getItem(position));
    }

    @Override
    public long getAdapterItemId(int position) {
        return position;
    }
}
