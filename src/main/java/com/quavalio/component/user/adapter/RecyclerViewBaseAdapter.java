/*
 * Base for RecyclerView adapters that keep their items in one adapter-owned list and report item
 * taps. Subclasses supply the holders and the binding. updateDataSet replaces the items and
 * redraws, while the WithoutNotify variants change the items silently. The base bind installs a
 * listener that passes the tapped item and its position to the registered AdapterClickListener.
 */
package com.quavalio.component.user.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseAdapter<T extends RecyclerView.ViewHolder, E> extends RecyclerView.Adapter<T> {

    public List<E> mDataSet = new ArrayList<>();

    /**
     * Copies the elements, so later changes to the argument do not reach the adapter. A change
     * notification is sent both after the clear and after the refill.
     */
    public void updateDataSet(List<E> dataSet) {
        mDataSet.clear();
        notifyDataSetChanged();
        mDataSet.addAll(dataSet);
        notifyDataSetChanged();
    }

    /**
     * Redrawing is left to the caller, who must notify the adapter before the list is shown again.
     */
    public void updateDataSetWithoutNotify(List<E> dataSet) {
        mDataSet.clear();
        mDataSet.addAll(dataSet);
    }

    public void addDataSetWithoutNotify(List<E> dataSet) {
        mDataSet.addAll(dataSet);
    }

    public List<E> getDataSet() {
        return mDataSet;
    }

    public AdapterClickListener<E> mOnClickListener;

    /**
     * A subclass that overrides this method must call super to keep click handling.
     */
    @Override
    public void onBindViewHolder(@NonNull final T holder, int i) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The position is read at click time, so it reflects moves made since binding.
                // NO_POSITION, which a holder can report for example while it is being removed, is
                // ignored.
                int position = holder.getAdapterPosition();
                if (mOnClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnClickListener.onClick(mDataSet.get(position), position);
                }
            }
        });
    }

    public void setOnItemClick(AdapterClickListener<E> mOnItemClickListener) {
        mOnClickListener = mOnItemClickListener;
    }

    public interface AdapterClickListener<E> {
        void onClick(E item ,int position);
    }
}
