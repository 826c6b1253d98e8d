/*
 * Shows province names as a single-choice list. Tapping a row reports its position to an optional
 * listener, marks that position as selected and refreshes all rows, so the selected row turns
 * green and the others gray. mSelectedPosition holds the whole selection state. It starts at -1,
 * which matches no row, so nothing is highlighted until a tap or setSelectedPosition.
 */
package com.quavalio.company.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.ProvinceBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class SelectedAddressProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public LayoutInflater mInflater;
    public List<ProvinceBean> mData;
    public OnItemClickListener mListener;
    public int mSelectedPosition = -1; // -1 表示默认没有选中项

    public SelectedAddressProvinceAdapter(Context mContext, List<ProvinceBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        // There is one row layout, so viewType plays no part.
        View view = mInflater.inflate(R.layout.publish_part_job_type, parent, false);
        return new PartJobViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PartJobViewHolder) {
            PartJobViewHolder viewHolder = (PartJobViewHolder) holder;
            viewHolder.tv_title.setText(mData.get(position).getProvinceName());
            // Selection is tracked by index, so after the list changes, the same index stays
            // highlighted whatever province is now there.
            if (mSelectedPosition == position){
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            }else {
                viewHolder.tv_title.setTextColor(mContext.getResources().getColor(R.color.gray5));
            }

            viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ClickTracker.onClick(view);
                    // The listener is called first, so during the callback getSelectedPosition
                    // still returns the earlier choice.
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                    mSelectedPosition = position;
                    // All rows are rebound, which clears the old highlight and draws the new one.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * RecyclerView item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only the field is set. The list shows the change after the caller notifies the adapter.
        mSelectedPosition = selectedPosition;
    }

    public class PartJobViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public PartJobViewHolder(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_part_job_type_title);
        }
    }
}
