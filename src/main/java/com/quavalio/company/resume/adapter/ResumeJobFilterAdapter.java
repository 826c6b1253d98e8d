/*
 * Backs a ListView-style filter list of part jobs, each drawn as a title with an optional
 * applicant count. Selection lives in the entities: setSelectedItem sets each item's flag and
 * refreshes, and getView colors the title and count green when the flag is set and gray otherwise.
 * The adapter keeps the caller's list reference rather than a copy.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumePartJobEntity;

import java.util.List;

public class ResumeJobFilterAdapter extends BaseAdapter {

    public List<ResumePartJobEntity> partJobEntities;
    public Context context;

    public ResumeJobFilterAdapter(List<ResumePartJobEntity> mList, Context context) {
        this.partJobEntities = mList;
        this.context = context;
    }

    /**
     * Replaces the list reference without notifying, so the caller refreshes afterwards.
     */
    public void setPartJobEntities(List<ResumePartJobEntity> mList){
        this.partJobEntities = mList;
    }

    @Override
    public int getCount() {
        return partJobEntities == null ? 0 : partJobEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return partJobEntities == null ? null : partJobEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View contentView;
        // Rows are inflated only when no recycled view is passed; the ViewHolder rides on the
        // view's tag, so reuse skips the id lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.resume_item_part_job_fiter, null);
            viewHolder.tvTitle = contentView.findViewById(R.id.tv_part_job_title);
            viewHolder.tvCount = contentView.findViewById(R.id.tv_part_job_count);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            contentView = convertView;
        }
        ResumePartJobEntity mPartJobEntity = partJobEntities.get(position);
        if (mPartJobEntity != null) {
            viewHolder.tvTitle.setText(mPartJobEntity.getPartJobTitle());
            // A non-empty status count is shown with the 人 suffix, so "12" becomes "12人"; an empty
            // or null count hides the view, so a recycled row's old count is not shown.
            if(!TextUtils.isEmpty(mPartJobEntity.getStatusCount())){
                viewHolder.tvCount.setText(mPartJobEntity.getStatusCount()+"人");
                viewHolder.tvCount.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvCount.setVisibility(View.GONE);
            }
            if (mPartJobEntity.isSelected()) {
                viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.greenStandard));
                viewHolder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.greenStandard));
            } else {
                viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.gray5));
                viewHolder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.gray9));
            }
        }
        return contentView;
    }


    public void setSelectedItem(ResumePartJobEntity partJobEntity) {
        for (ResumePartJobEntity item : partJobEntities) {
            // A null argument deselects all rows; otherwise only items whose getPartJobId matches
            // the argument's under == stay selected, so several rows are selected only if ids
            // repeat.
            if (partJobEntity == null) {
                item.setSelected(false);
            } else {
                item.setSelected(item.getPartJobId() == partJobEntity.getPartJobId());
            }
        }
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView tvTitle;
        public TextView tvCount;
    }
}
