/*
 * Adapter for one column of the category picker. It holds the column's beans and a selected
 * position. A click or triggerClick marks exactly one bean selected, redraws the column and passes
 * position and bean to the onCategoryClick listener. When a bean flagged client_select is bound,
 * it is selected in place and reported through onClientSelect. The chosen first and second level
 * beans are stored here for the page to read.
 */
package com.quavalio.company.jobs.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One column of the category picker (first, second or third level). A click selects the row and
 * reports it; a row restored as client_select reports itself once through onClientSelect.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryVh> {

    /**
     * Never null after setData, which turns a null list into an empty one.
     */
    public List<JobCategoryBean> mData = new ArrayList<>();
    public long mThiPos;
    /**
     * 0 first level, 1 second level, 2 third level.
     */
    public int mCategoryType = 0;
    /**
     * -1 means nothing is selected; clearSelectItem puts it back there.
     */
    public int mSelectPosition = -1;
    public JobCategoryBean mSelectFirstCategoryBean;
    public JobCategoryBean mSelectSecondCategoryBean;
    public onCategoryClick mOnCategoryClick;

    public CategoryAdapter(List<JobCategoryBean> data, long thiPos) {
        setData(data);
        this.mThiPos = thiPos;
    }

    public void setData(List<JobCategoryBean> data) {
        // A null list becomes empty so getItemCount and the selection loops never see null.
        mData = data == null ? new ArrayList<JobCategoryBean>() : data;
    }

    public void setCategoryType(int categoryType) {
        this.mCategoryType = categoryType;
    }

    public void setOnCategoryClick(onCategoryClick onCategoryClick) {
        this.mOnCategoryClick = onCategoryClick;
    }

    public void setSelectFirstCategoryBean(JobCategoryBean bean) {
        this.mSelectFirstCategoryBean = bean;
    }

    public void setSelectSecondCategoryBean(JobCategoryBean bean) {
        this.mSelectSecondCategoryBean = bean;
    }

    public void clearSelectItem() {
        // Clears the flags without calling notifyDataSetChanged, so the caller must refresh the
        // view.
        mSelectPosition = -1;
        for (JobCategoryBean bean : mData) {
            bean.setSelect(false);
        }
    }

    /**
     * Selects the row and reports it as if it had been clicked.
     */
    public void triggerClick(int position, JobCategoryBean bean) {
        select(position);
        if (mOnCategoryClick != null) {
            mOnCategoryClick.onClick(position, bean);
        }
    }

    private void select(int position) {
        // Afterwards exactly one bean is selected. A position outside the list, such as -1, leaves
        // all beans unselected.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelect(i == position);
        }
        mSelectPosition = position;
        // Redraws the whole list because both the old and the new selected rows change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_item_category, parent, false);
        return new CategoryVh(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryVh holder, final int position) {
        final JobCategoryBean bean = mData.get(position);
        holder.tvName.setText(bean.getName());
        boolean selected = bean.isSelect();
        // Selected rows are drawn green and bold, all others dark gray and normal.
        holder.tvName.setTextColor(selected ? Color.parseColor("#1AB8A6") : Color.parseColor("#3C3C3C"));
        holder.tvName.setTypeface(selected ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // A restored path: select the row once and hand it on, then drop the flag.
        if (bean.isClient_select()) {
            // Clearing the flag first means the restored row is reported once, even when it is
            // bound again while scrolling.
            bean.setClient_select(false);
            bean.setSelect(true);
            mSelectPosition = position;
            if (mOnCategoryClick != null) {
                mOnCategoryClick.onClientSelect(bean);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The tracking calls run first, then the same path as triggerClick.
                triggerClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryVh extends RecyclerView.ViewHolder {
        public TextView tvName;

        public CategoryVh(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    /**
     * onClick covers user or programmatic selection; onClientSelect covers restored rows found
     * during binding.
     */
    public interface onCategoryClick {
        void onClick(int position, JobCategoryBean bean);

        void onClientSelect(JobCategoryBean bean);
    }
}
