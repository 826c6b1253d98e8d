/*
 * Lists job postings found by a keyword search, tinting the first occurrence of the keyword in
 * each title and showing each job's creation time. setData swaps in the results and the keyword
 * together and redraws the whole list. Tapping a row logs the click and opens the job detail route
 * with that job's id.
 */
package com.quavalio.company.jobs.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.utils.SpanTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

public class SearchJobAdapter extends RecyclerView.Adapter {

    public List<JobsDetailEntity> mDetailEntities;
    public String mKeyWord;

    public interface SearchItemClick {
        void click(int position);
    }

    public SearchJobAdapter(List<JobsDetailEntity> entities) {
        // Keeps the caller's list reference, so later changes to that list show up on the next
        // bind.
        this.mDetailEntities = entities;
    }

    @Override
    public int getItemCount() {
        return mDetailEntities != null ? mDetailEntities.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        SearchViewHolder mHolder = (SearchViewHolder) holder;
        // With a null or empty list nothing is bound. getItemCount reports 0 in that case, so no
        // rows are requested.
        if (mDetailEntities != null && mDetailEntities.size() > 0) {
            String jobTitle = mDetailEntities.get(position).getTitle();
            // The match is case-sensitive. A title that does not contain the keyword is shown as
            // plain text.
            if (jobTitle.contains(mKeyWord)) {

                // Only the first match is tinted. For the title "Cook and cook helper" and the
                // keyword "cook", indexOf returns 9 and the tinted span runs from 9 to 13.
                int indexOf = jobTitle.indexOf(mKeyWord);
                // 关键字结束字符的位置（不包括）
                int indexEnd = indexOf + mKeyWord.length();

                CharSequence charSequence = SpanTextUtils.setSpan(jobTitle, indexOf, indexEnd, Color.parseColor("#1ECDB9"));
                mHolder.mTvJobTitle.setText(charSequence);
            } else {
                mHolder.mTvJobTitle.setText(jobTitle);
            }
            // 发布时间
            mHolder.mTvJobTime.setText(mDetailEntities.get(position).getCreateTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    Bundle mBundle = new Bundle();
                    // The detail screen receives the job under the key partJobId as a long. The
                    // position used is the one captured when the row was bound.
                    mBundle.putLong("partJobId", mDetailEntities.get(position).getPartJobId());
                    BaseActivity.launchActivity("/jobs/detail", mBundle);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView = View.inflate(parent.getContext(), R.layout.jobs_search_item, null);
        return new SearchViewHolder(mView);
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvJobTitle, mTvJobTime;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTvJobTitle = itemView.findViewById(R.id.tv_jobs_title);
            mTvJobTime = itemView.findViewById(R.id.tv_jobs_time);
        }
    }

    /**
     * Replaces the list and the keyword together and rebinds every row, since both decide how each
     * title is drawn.
     */
    public void setData(List<JobsDetailEntity> details, String keyWord) {
        this.mDetailEntities = details;
        this.mKeyWord = keyWord;
        notifyDataSetChanged();
    }

}
