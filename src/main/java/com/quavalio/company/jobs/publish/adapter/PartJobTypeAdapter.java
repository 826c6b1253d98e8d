/*
 * A RecyclerView adapter that lists the names of PartJobClassifications, one text row each. The
 * row whose position equals mSelectedPosition is colored greenStandard and the others gray5. When
 * a title is tapped, it is tracked, the position goes to the listener, and notifyDataSetChanged
 * redraws the list. Because the listener runs before that redraw, a listener that calls
 * setSelectedPosition moves the highlight right away; the adapter does not update the selection
 * itself.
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

public class PartJobTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read without null checks, so it must be set before the list is shown.
     */
    public List<PartJobClassifications> mData;
    /**
     * The context is kept only for resolving color resources.
     */
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * The starting value -1 leaves all rows unselected.
     */
    public int mSelectedPosition = -1;
    public OnItemClickListener mListener;

    public PartJobTypeAdapter(Context context, List<PartJobClassifications> data){
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        // A single layout serves every row, whatever the viewType.
        View view = mInflater.inflate(R.layout.publish_part_job_type, parent, false);
        return new PartJobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PartJobViewHolder){
            final PartJobViewHolder viewHolder = (PartJobViewHolder)holder;
            // The position is kept final for the click handler created below.
            final int pos = position;

            viewHolder.tv_title.setText(mData.get(position).getName());

            // The green tint goes to the matching position, and gray goes to the rest.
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
                    // All rows are redrawn so the previous highlight is cleared.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Fails if mData is null.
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
         * Called with the adapter position that was tapped.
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
     * Stores the selection without notifying, so a redraw is needed before it shows.
     */
    public void setSelectedPosition(int pos){
        this.mSelectedPosition = pos;
    }
}
