/*
 * A row holder that finds child views by id and caches them in a SparseArray, so later binds of
 * the same row skip findViewById.
 */
package com.obdatix.mobile.qtsui.recycler.holder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按 id 查找并缓存子视图的 ViewHolder
 */
public class AutoViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public AutoViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V get(int id) {
        View view = views.get(id);
        // A null result is stored too, but it reads back as a miss, so an absent id is searched on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public TextView getTextView(int id) {
        return get(id);
    }

    public ImageView getImageView(int id) {
        return get(id);
    }

    public View getConvertView() {
        return itemView;
    }
}
