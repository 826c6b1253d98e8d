/*
 * Adapter for a grid of job classifications. Each row shows the item's name and applies its
 * selected flag to the text view's selected state. A tap records the click with the trackers, sets
 * that item's flag and passes the item to the listener.
 */
package com.quavalio.company.jobs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * Grid of job classifications; a tapped item is marked selected and handed to the listener.
 */
public class JobClassesSelectAdapter extends RecyclerView.Adapter<JobClassesSelectAdapter.ClassesVh> {
    /**
     * May be null; getItemCount then reports 0.
     */
    public List<PartJobClassifications> mData;
    public ClassificationsSelectListener mListener;

    public JobClassesSelectAdapter(List<PartJobClassifications> data) {
        this.mData = data;
    }

    public void setOnClassificationsSelectListener(ClassificationsSelectListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ClassesVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassesVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_item_job_classes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassesVh holder, int position) {
        final PartJobClassifications item = mData.get(position);
        holder.tvName.setText(item.getName());
        // setSelected drives the view's selected state, which a state-list drawable or color can
        // show.
        holder.tvName.setSelected(item.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Only this item's flag is set and nothing is redrawn here; the listener receives
                // the item already marked.
                item.selected = true;
                if (mListener != null) {
                    mListener.onSelect(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public class ClassesVh extends RecyclerView.ViewHolder {
        public TextView tvName;

        public ClassesVh(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public interface ClassificationsSelectListener {
        void onSelect(PartJobClassifications item);
    }
}
