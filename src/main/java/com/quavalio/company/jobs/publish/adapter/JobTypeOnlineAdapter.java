/*
 * Shows job classifications as a single-choice list, where the selected row gets an underline and
 * darker text. The constructor picks the initial selection: by classification id when one is
 * given, otherwise by the fixed name "手机赚钱", falling back to the first item. Taps change the
 * selection and rebind every row. No listener is called, so callers read the result through
 * getSelectedJobType.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseAdapter;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.bean.PartJobClassifications;
import com.quavalio.company.lib.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class JobTypeOnlineAdapter extends BaseAdapter<JobTypeOnlineAdapter.JobTypeViewHolder> {
    public List<PartJobClassifications> mData;
    public LayoutInflater mInflater;
    /**
     * Compared by reference in showViewHolder, so it always holds an element of mData or null.
     */
    public PartJobClassifications mSelected;

    public JobTypeOnlineAdapter(List<PartJobClassifications> mData, int classificationsId) {
        this.mData = mData;
        if (null != mData && null != mData.get(0)) {
            // -1 means no id was given, so the adapter selects by name.
            if (classificationsId == -1) {//没有id
                int size = mData.size();
                int i;
                for (i = 0; i < size; i++) {
                    if ("手机赚钱".equals(mData.get(i).getName())) {
                        mSelected = mData.get(i);
                        break;
                    }
                }
                // The loop reaches i == size only without a break. For example, names [A, 手机赚钱, C]
                // break at 1, while [A, B] end at 2 and select A.
                if (i == size) {
                    mSelected = mData.get(0);
                }
            } else {
                int size = mData.size();
                for (int i = 0; i < size; i++) {
                    PartJobClassifications cassifications = mData.get(i);
                    long classificationId = cassifications.getClassificationId();
                    // The int id is widened to long for the comparison. There is no break, so the
                    // last match wins; if nothing matches, mSelected stays null and no row is
                    // highlighted.
                    if (classificationsId == classificationId) {
                        mSelected = cassifications;
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public PartJobClassifications getSelectedJobType() {
        // Null when an id was given and no classification matched.
        return mSelected;
    }

    @Override
    public void showViewHolder(BaseViewHolder holder, final int position) {
        if (holder instanceof JobTypeViewHolder) {
            JobTypeViewHolder vh = (JobTypeViewHolder) holder;
            if (mSelected == mData.get(position)) {
                // The selected row shows the underline with gray5 text; other rows hide it and use
                // gray9.
                vh.viewLine.setVisibility(View.VISIBLE);
                vh.tvName.setTextColor(vh.tvName.getContext().getResources().getColor(R.color.gray5));
            } else {
                vh.viewLine.setVisibility(View.GONE);
                vh.tvName.setTextColor(vh.tvName.getContext().getResources().getColor(R.color.gray9));
            }
            // A blank name is not written to the view.
            if (!StringUtils.isSpace(mData.get(position).getName())) {
                vh.tvName.setText(mData.get(position).getName());
            }
            vh.layRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // The selection is stored only in this adapter. Rebinding updates the
                    // underline on the old and new rows.
                    mSelected = mData.get(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public JobTypeViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mInflater.inflate(R.layout.publish_job_type_online, parent, false);
        return new JobTypeViewHolder(view);
    }

    public class JobTypeViewHolder extends BaseViewHolder {
        public TextView tvName;
        public View viewLine;
        public FrameLayout layRoot;

        public JobTypeViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_job_type_name_online);
            viewLine = itemView.findViewById(R.id.view_job_type_under_online);
            layRoot = (FrameLayout) itemView.findViewById(R.id.lay_job_type_online_root);
        }
    }
}
