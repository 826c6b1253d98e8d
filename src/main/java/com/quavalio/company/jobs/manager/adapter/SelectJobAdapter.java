/*
 * Binds a list of SelectJobEntity.Results to rows of the jobs_item_select_job layout, showing each
 * job's title, salary and job time. Rows for open jobs show a status label whose text depends on
 * mType. Tapping a row passes its holder and position to the listener given by setListener.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.model.SelectJobEntity;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;

import tracking.click.ClickTracker;

import java.util.List;

public class SelectJobAdapter extends BaseAdapter<BaseViewHolder> {

    public List<SelectJobEntity.Results> mData;
    public OnRecyclerViewItemClickListener mListener;

    public LayoutInflater mInflater;

    /**
     * Chosen by setType; the value 3 switches the open-job label text, and any other value shows
     * the default label.
     */
    public int mType;

    public SelectJobAdapter(List<SelectJobEntity.Results> data) {
        mData = data;
    }

    @Override
    public BaseViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View convertView = mInflater.inflate(R.layout.jobs_item_select_job, parent, false);
        return new JobViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return mData == null ? 0 : mData.size();
    }

    public void setListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    public void showViewHolder(BaseViewHolder baseViewHolder, final int position) {
        if (baseViewHolder instanceof JobViewHolder) {
            final JobViewHolder jobViewHolder = (JobViewHolder)baseViewHolder;
            SelectJobEntity.Results results = mData.get(position);
            // An empty title or salary is shown as an empty string; the job time below is passed
            // to setText as it is.
            String title = QUtils.checkEmpty(results.getTitle()) ? "" : results.getTitle();
            jobViewHolder.tvTitle.setText(title);
            String salary = QUtils.checkEmpty(results.getSalary()) ? "" : results.getSalary();
            jobViewHolder.tvSalary.setText(salary);
            jobViewHolder.tvSubTitle.setText(results.getJobTime());

            if (results.isOpen()) {
                jobViewHolder.tvOpen.setVisibility(View.VISIBLE);
                // Only mType 3 shows the order-view label; every other type shows the opened
                // label.
                if (mType == 3) {
                    jobViewHolder.tvOpen.setText("查看订单");
                } else {
                    jobViewHolder.tvOpen.setText("已开启");
                }
            }
            else {
                jobViewHolder.tvOpen.setVisibility(View.GONE);
            }

            // A new click listener is set on each bind and reports the position from this bind;
            // setListener must have been called first, because the listener is used without a null
            // check.
            jobViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    mListener.onItemClick(jobViewHolder, position);
                }
            });
        }
    }

    public class JobViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public TextView tvSubTitle;
        public TextView tvSalary;
        public RelativeLayout rlRoot;
        public TextView tvOpen;

        public JobViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_select_job_title);
            tvSubTitle = itemView.findViewById(R.id.tv_select_sub_title);
            tvSalary = itemView.findViewById(R.id.tv_select_job_salary);
            rlRoot = itemView.findViewById(R.id.rl_select_job_root);
            tvOpen = itemView.findViewById(R.id.tv_open);
        }
    }
}
