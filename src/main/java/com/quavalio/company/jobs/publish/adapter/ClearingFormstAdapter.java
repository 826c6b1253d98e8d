/*
 * Lists key/value options, such as settlement choices, and highlights one selected entry. The
 * constructor resolves the initial selection to the matching list element, because binding
 * compares by reference. A tap moves the selection, rebinds every row, and then reports the holder
 * and position to the listener.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class ClearingFormstAdapter extends BaseAdapter<BaseViewHolder> {
    public List<JobsDetailEntity.KeyValueEntity> mData;
    public LayoutInflater mInflater;
    /**
     * Must be an element of mData for a row to highlight, because showViewHolder compares with ==.
     */
    public JobsDetailEntity.KeyValueEntity mSelected;
    public Context mContext;
    public OnRecyclerViewItemClickListener mListener;


    public ClearingFormstAdapter(Context context, List<JobsDetailEntity.KeyValueEntity> mData, JobsDetailEntity.KeyValueEntity selected) {
        this.mData = mData;
        mContext = context;
        mSelected = selected;
        // Matches by key to find the list's own instance. If no key matches, the passed object
        // stays selected and no row is highlighted.
        if(!QUtils.checkEmpty(mData) && selected != null) {
            int size = mData.size();
            for(int i=0;i<size;i++) {
                if(mData.get(i).getKey().equals(selected.getKey())) {
                    mSelected = mData.get(i);
                    break;
                }
            }
        }

    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.publish_item_salary, parent, false);
        return new ClearFormViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list.
        return mData.size();
    }

    @Override
    public void showViewHolder(final BaseViewHolder holder, final int position) {
        if (holder instanceof ClearFormViewHolder) {
            ClearFormViewHolder vh = (ClearFormViewHolder) holder;
            JobsDetailEntity.KeyValueEntity kv = mData.get(position);
            // Selected text is greenStandard and the rest gray5.
            if(kv == mSelected) {
                vh.tvUnit.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            }else {
                vh.tvUnit.setTextColor(mContext.getResources().getColor(R.color.gray5));
            }
            vh.tvUnit.setText(kv.getValue());
            vh.tvUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    mSelected = mData.get(position);
                    // Rebinds all rows so that the previous selection loses its colour before the
                    // listener runs.
                    notifyDataSetChanged();
                    if(mListener != null) {
                        mListener.onItemClick(holder, position);
                    }
                }
            });

        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public class ClearFormViewHolder extends BaseViewHolder {
        public TextView tvUnit;

        public ClearFormViewHolder(View view) {
            super(view);
            tvUnit = (TextView) view.findViewById(R.id.tv_salary_unit);
        }
    }

}
