/*
 * Backs a ListView-style filter list of priority options, each drawn as a title that is green when
 * selected and gray otherwise. The adapter holds the caller's list reference. setSelectedItem
 * writes the selected flag into those entities before refreshing, so getView only reads that flag.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quavalio.company.resume.R;
import com.quavalio.company.resume.entity.ResumeProrityEntity;

import java.util.List;

public class ResumeFliterProrityAdapter extends BaseAdapter {

    public List<ResumeProrityEntity> mProrityEntities;
    public Context context;

    public ResumeFliterProrityAdapter(List<ResumeProrityEntity> mList, Context context) {
        this.mProrityEntities = mList;
        this.context = context;
    }

    /**
     * Swaps the list without notifying, so the caller must refresh the view.
     */
    public void setProrityEntities(List<ResumeProrityEntity> mList){
        this.mProrityEntities = mList;
    }

    @Override
    public int getCount() {
        return mProrityEntities == null ? 0 : mProrityEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mProrityEntities == null ? null : mProrityEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View contentView;
        // A new row is inflated only when there is no recycled view; its ViewHolder is stored as
        // the tag, so reused rows skip the id lookups.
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
        ResumeProrityEntity mPartJobEntity = mProrityEntities.get(position);
        if (mPartJobEntity != null) {
            viewHolder.tvTitle.setText(mPartJobEntity.getItemTitle());
            // The count view in the shared row layout is always hidden for this list.
            viewHolder.tvCount.setVisibility(View.GONE);
            if (mPartJobEntity.isSelected()) {
                viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.greenStandard));
            } else {
                viewHolder.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.gray5));
            }
        }
        return contentView;
    }


    public void setSelectedItem(ResumeProrityEntity partJobEntity) {
        for (ResumeProrityEntity item : mProrityEntities) {
            // A null argument clears every item; otherwise each item is selected when its key
            // equals the argument's under ==, so duplicate keys would all be selected.
            if (partJobEntity == null) {
                item.setSelected(false);
            } else {
                item.setSelected(item.getItemKey() == partJobEntity.getItemKey());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views between recycles.
     */
    public static class ViewHolder {
        public TextView tvTitle;
        public TextView tvCount;
    }
}
