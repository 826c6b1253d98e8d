/*
 * A RecyclerView adapter that shows one text row per PartJobClassifications entry. The row at
 * mSelectedPosition is tinted greenStandard and every other row gray5. A click is tracked, then
 * its position is passed to the listener, and then every row is rebound. The adapter never changes
 * the selection itself, so the listener has to call setSelectedPosition inside onItemClick for the
 * highlight to move in that same redraw.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class PartJobSecondTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it directly.
     */
    public List<PartJobClassifications> mData;
    /**
     * Used only to look up the two text colors.
     */
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * -1 matches no position, so every row starts gray.
     */
    public int mSelectedPosition = -1;
    public OnItemClickListener mListener;

    public PartJobSecondTypeAdapter(Context context, List<PartJobClassifications> data){
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // Every row uses the same layout, so viewType is ignored.
        View view = mInflater.inflate(R.layout.publish_part_job_type, parent, false);
        return new PartJobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PartJobViewHolder){
            final PartJobViewHolder viewHolder = (PartJobViewHolder)holder;
            // The bind-time position is captured for the click callback.
            final int pos = position;

            viewHolder.tv_title.setText(mData.get(position).getName());

            // Only one row can match, so at most one row is green at a time.
            if(mSelectedPosition == position){
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            } else {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.gray5));
            }

            viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    if(mListener != null){
                        mListener.onItemClick(pos);
                    }
                    // Rebinding all rows runs after the listener, so a new selection turns green
                    // and the old one turns gray.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Throws if mData is null.
        return mData.size();
    }

    public class PartJobViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;

        public PartJobViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_part_job_type_title);
        }
    }

    public interface OnItemClickListener{
        /**
         * Receives the adapter position of the clicked row.
         */
        void onItemClick(int pos);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    public int getSelectedPosition(){
        return mSelectedPosition;
    }

    /**
     * Does not refresh the list; the caller must notify, or rely on the redraw that follows a
     * click.
     */
    public void setSelectedPosition(int pos){
        this.mSelectedPosition = pos;
    }
}
