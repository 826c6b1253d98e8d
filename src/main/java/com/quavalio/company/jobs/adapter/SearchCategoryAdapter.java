/*
 * Shows job categories that match a search, highlighting the search text in each name and showing
 * the category's route beneath it. Callers fill the list with setCategoryBeans and set searchText
 * before the rows bind. Tapping a row sends two tracking calls and then hands the category to the
 * registered ItemClickListener. Neither setter notifies the RecyclerView, so the caller has to
 * trigger the refresh.
 */
package com.quavalio.company.jobs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.bean.JobCategoryBean;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.obdatix.common.util.QTListUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.SearchCategoryVh> {

    public List<JobCategoryBean> mCategoryBeans = new ArrayList<>();
    public ItemClickListener mItemClickListener;
    public String searchText;

    @Override
    public int getItemCount() {
        return mCategoryBeans.size();
    }

    public void setCategoryBeans(List<JobCategoryBean> categoryBeans) {
        // Clears the adapter's own list and then copies the given entries into it. A null or empty
        // argument leaves the list empty instead of failing.
        mCategoryBeans.clear();
        if (QTListUtils.isNotEmpty(categoryBeans)) {
            mCategoryBeans.addAll(categoryBeans);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchCategoryVh holder, final int position) {
        String name = mCategoryBeans.get(position).getName();
        // searchText is read at bind time, so a change only affects rows bound after it is set.
        // The name is recoloured by QTStringUtils.changeKeywordColor with the fixed highlight
        // colour.
        holder.tvTitle.setText(QTStringUtils.changeKeywordColor(Color.parseColor("#1AB8A6"), name, searchText));

        // Commas in the route become '>' separators, so "Food,Service,Waiter" shows as
        // "Food>Service>Waiter".
        holder.tvRouter.setText(mCategoryBeans.get(position).getRouteName().replace(",", ">"));
        // The divider is shown under every row except the last one. Both branches set visibility,
        // so a reused last row does not keep a stale divider.
        if (position != mCategoryBeans.size() - 1) {
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.line.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (mItemClickListener != null) {
                    // position is captured when the row is bound, so the click reports the
                    // category that was at that index at bind time. Nothing is sent when no
                    // listener is set.
                    mItemClickListener.onSelect(mCategoryBeans.get(position));
                }
            }
        });
    }

    @NonNull
    @Override
    public SearchCategoryVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jobs_search_category_item, parent, false);
        return new SearchCategoryVh(itemView);
    }

    public class SearchCategoryVh extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvRouter;
        public View line;

        public SearchCategoryVh(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvRouter = itemView.findViewById(R.id.tvRouter);
            line = itemView.findViewById(R.id.line);
        }
    }

    public interface ItemClickListener {
        void onSelect(JobCategoryBean category);
    }
}
