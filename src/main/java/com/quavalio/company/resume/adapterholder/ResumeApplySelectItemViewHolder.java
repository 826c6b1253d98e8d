/*
 * Binds one applied-job row with a switch view, showing whether that job is the current choice and
 * reporting a switch. Both the checked state and the click action go through the adapter's
 * callback, and only when it implements ApplySelectCallBack. With any other callback the row
 * always shows unchecked and ignores taps.
 */
package com.quavalio.company.resume.adapterholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quavalio.company.lib.bean.ApplyJobsEntity;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.widget.ResumeSwitchJobItemView;
import com.obdatix.common.commonadapter.dataEngine.DataEngineSimpleHolder;
import com.obdatix.common.commonadapter.listener.HolderCallBack;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import tracking.click.ClickTracker;

public class ResumeApplySelectItemViewHolder extends DataEngineSimpleHolder<ApplyJobsEntity.Result> {
    public Context mContext;
    public ApplyJobsEntity.Result itemData;
    public int itemIndex;

    public interface ApplySelectCallBack extends HolderCallBack {
        void onItemClick(ApplyJobsEntity.Result itemData, int position);

        boolean isChecked(ApplyJobsEntity.Result itemData);
    }

    public ResumeApplySelectItemViewHolder(@NonNull Context context, @Nullable ViewGroup parent) {
        super(context, parent, R.layout.resume_apply_select_item);
        mContext = context;
    }


    @Override
    public void onBindViewHolder(ApplyJobsEntity.Result itemData, int position) {
        this.itemData = itemData;
        itemIndex = position;
        // Stays false when the callback does not implement ApplySelectCallBack, so the row then
        // renders as unchecked.
        boolean isSelected = false;
        if (getHolderCallback() instanceof ApplySelectCallBack) {
            isSelected = ((ApplySelectCallBack) getHolderCallback()).isChecked(itemData);
        }

        ResumeSwitchJobItemView switchView = getView(R.id.switchView);
        if (switchView != null) {
            switchView.bindData(itemData, isSelected);
            // A new listener is set on every bind. Inside it, itemData is the captured bind
            // parameter (it shadows the field) and itemIndex is the field, so both refer to the
            // latest bind.
            switchView.setOnSwitchClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    if (!(getHolderCallback() instanceof ApplySelectCallBack)) {
                        return;
                    }
                    if (getHolderCallback() instanceof ApplySelectCallBack) {
                        // Tapping the job that is already checked does nothing; onItemClick fires
                        // only for an unchecked job.
                        if (!((ApplySelectCallBack) getHolderCallback()).isChecked(itemData)) {
                            ((ApplySelectCallBack) getHolderCallback()).onItemClick(itemData, itemIndex);
                        }
                    }
                }
            });
        }

    }
}
