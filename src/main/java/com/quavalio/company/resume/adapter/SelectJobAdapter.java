/*
 * Lists jobs for choosing one, showing each title and a select mark on the single row at
 * selectIndex; setSelectIndex changes that index and rebinds every row.
 */
package com.quavalio.company.resume.adapter;

import android.content.Context;

import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.resume.R;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.base.ItemViewHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SelectJobAdapter extends SimpleAdapter<JobsEntity.JobResult> {
    /**
     * Starts at 0, so the first row is marked before any selection is made.
     */
    public int selectIndex = 0;

    public SelectJobAdapter(Context context) {
        super(R.layout.resume_holder_select_jobs, context);
    }

    /**
     * A negative index or one at or above getDataCount falls back to 0, the first item.
     */
    public void setSelectIndex(int index) {
        if (index < 0 || index >= getDataCount()) {
            selectIndex = 0;
        } else {
            selectIndex = index;
        }
        // A full refresh is needed so that the previously marked row hides its mark as well.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NotNull ItemViewHolder<Object> holder, @Nullable JobsEntity.JobResult data, int position) {
        String title = data.getTitle();
        holder.setText(R.id.tvTitle, title);
        holder.setVisible(R.id.ivSelect, selectIndex == position);
    }
}
