/*
 * Lists salary unit options as text rows and highlights one chosen entry in green, with the rest
 * in gray. The constructor picks the first choice. showViewHolder colours each row by comparing
 * its entry with mSelected, and sets a click handler that moves the choice, redraws all rows and
 * then tells an optional listener. mSelected is null or the very instance held in mData, so rows
 * can be matched by reference instead of by key.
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
 * @Description: 薪资单位
 */
public class SalaryUnitAdapter extends BaseAdapter<BaseViewHolder> {

    public LayoutInflater mInflater;
    public Context mContext;
    public List<JobsDetailEntity.KeyValueEntity> mData;
    /**
     * The entry currently shown as chosen. When it is null, no row is green.
     */
    public JobsDetailEntity.KeyValueEntity mSelected;
    public OnRecyclerViewItemClickListener mListener;

    public SalaryUnitAdapter(Context context, List<JobsDetailEntity.KeyValueEntity> data, JobsDetailEntity.KeyValueEntity selected) {
        mData = data;
        mContext = context;

        if (data == null) {
            mSelected = null;
        } else if (selected == null) {
            mSelected = mData.get(0);
        } else {
            // A preselected entry is matched against mData by key, and the list's own instance is
            // stored so that the reference check in showViewHolder works. If no key matches,
            // mSelected stays null.
            if (mData != null) {
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getKey().equals(selected.getKey())) {
                        mSelected = mData.get(i);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null)
            mInflater = LayoutInflater.from(parent.getContext());

        View view = mInflater.inflate(R.layout.publish_item_salary, parent, false);
        return new SalaryUnitViewHolder(view);
    }

    @Override
    public void showViewHolder(BaseViewHolder viewHolder, int position) {
        if (viewHolder instanceof SalaryUnitViewHolder) {
            final SalaryUnitViewHolder holder = (SalaryUnitViewHolder) viewHolder;
            final JobsDetailEntity.KeyValueEntity bean = mData.get(position);

            // Comparing references is enough here because mSelected always comes out of mData.
            if (bean == mSelected) {
                holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
            } else {
                holder.tvUnit.setTextColor(mContext.getResources().getColor(R.color.gray5));
            }

            holder.tvUnit.setText(bean.getValue());
            holder.tvUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // Uses the position captured when the row was bound. notifyDataSetChanged
                    // repaints every row, so the old row turns gray before the listener runs.
                    mSelected = mData.get(position);
                    notifyDataSetChanged();

                    if (mListener != null)
                        mListener.onItemClick(viewHolder, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public class SalaryUnitViewHolder extends BaseViewHolder {
        public TextView tvUnit;

        public SalaryUnitViewHolder(View itemView) {
            super(itemView);

            tvUnit = itemView.findViewById(R.id.tv_salary_unit);
        }
    }
}
