/*
 * Adapter base for lists with pinned headers. By default a pinned header's holder is created and
 * bound through the adapter's normal methods, so a subclass only has to say which positions are
 * pinned.
 */
package com.quavalio.company.lib.widget.pinnedheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 顶部悬浮 Adapter
 *
 */
public abstract class PinnedHeaderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public RecyclerView.ViewHolder onCreatePinnedViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType);
    }

    public void onBindPinnedViewHolder(VH holder, int position) {
        onBindViewHolder(holder, position);
    }

    public abstract boolean isPinnedPosition(int position);
}
