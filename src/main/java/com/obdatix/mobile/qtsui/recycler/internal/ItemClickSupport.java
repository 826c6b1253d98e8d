/*
 * Reports clicks on a RecyclerView's rows: one shared click listener is set on every child as it
 * attaches. A click maps the view back to its holder and, if the filter accepts that position,
 * passes the adapter position and item id to the listener.
 */
package com.obdatix.mobile.qtsui.recycler.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项点击：给每个数据项的视图设置点击，回调其位置与 id
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position, long id);
    }

    public interface ItemFilter {
        boolean isItem(int position);
    }

    private final RecyclerView recyclerView;
    private final ItemFilter filter;
    private OnItemClickListener listener;

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            // NO_POSITION comes from a row being removed or from adapter changes not yet laid out;
            // such clicks are dropped.
            if (listener != null && position != RecyclerView.NO_POSITION && filter.isItem(position)) {
                listener.onItemClick(recyclerView, v, position, holder.getItemId());
            }
        }
    };

    public ItemClickSupport(RecyclerView recyclerView, ItemFilter filter) {
        this.recyclerView = recyclerView;
        this.filter = filter;
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // Setting it on attach covers new and recycled rows alike, and replaces any click
                // listener already on the row's root view.
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
