/*
 * Shows a list of key/value options as a single-choice row of labels, with the chosen entry in
 * green and the rest in grey. The constructor resolves the initial choice to an element of the
 * list. Each bind colours a label by comparing its entry to that choice. A tap moves the choice,
 * redraws every row and then notifies the optional listener.
 */
package com.quavalio.company.lib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * 新发布职位学历adapter
 */
public class EducationAdapter extends BaseAdapter<BaseViewHolder> {

    public List<JobsDetailEntity.KeyValueEntity> mData;
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Either null or an object taken from mData, because showViewHolder compares entries by
     * reference, not by key.
     */
    public JobsDetailEntity.KeyValueEntity mSelected;
    public OnRecyclerViewItemClickListener mListener;


    public EducationAdapter(Context context, List<JobsDetailEntity.KeyValueEntity> data, JobsDetailEntity.KeyValueEntity selected) {
        this.mData = data;
        this.mContext = context;
        // A null list leaves nothing selected. A null selection picks the first entry, so the list
        // must be non-empty in that case. Otherwise the entry whose key equals the given key is
        // used; with no match mSelected stays null and no row is highlighted.
        if (data == null) {
            mSelected = null;
        } else if (selected == null) {
            mSelected = data.get(0);
        } else if (data != null) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (mData.get(i).getKey().equals(selected.getKey())) {
                    // Storing the list's own element rather than the argument is what lets the
                    // reference check in showViewHolder match; return stops at the first equal
                    // key.
                    mSelected = mData.get(i);
                    return;
                }
            }
        }
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the parent's context and reused for later rows.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.publish_item_salary, parent, false);
        return new EducationViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof EducationViewHolder) {
            final EducationViewHolder hold = (EducationViewHolder) holder;
            JobsDetailEntity.KeyValueEntity key = mData.get(position);
            if (key == mSelected) {
                hold.tvUnit.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            } else {
                hold.tvUnit.setTextColor(mContext.getResources().getColor(R.color.gray5));
            }
            hold.tvUnit.setText(key.getValue());
            hold.tvUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // The position captured at bind time picks the new choice.
                    // notifyDataSetChanged rebinds every row, so the old highlight turns grey
                    // before the listener hears of the click.
                    mSelected = mData.get(position);
                    notifyDataSetChanged();
                    if (mListener != null) {
                        mListener.onItemClick(holder, position);
                    }
                }
            });
        }
    }

    public class EducationViewHolder extends BaseViewHolder {

        public TextView tvUnit;

        public EducationViewHolder(View itemView) {
            super(itemView);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_salary_unit);
        }

    }
}
