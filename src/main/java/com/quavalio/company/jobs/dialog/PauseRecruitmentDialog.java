/*
 * Pause-recruitment dialog built on QtsNormalDialog, whose body holds two optional rows: an honor
 * row and a priority row. The constructor inflates the layout and swaps it into the parent dialog;
 * callers then show, hide or fill each row.
 */
package com.quavalio.company.jobs.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

public class PauseRecruitmentDialog extends QtsNormalDialog {

    public LinearLayout mLlHonor;
    public LinearLayout mLlPriority;
    public TextView     mHonorItemTv;
    public TextView     mPriorityItemTv;

    public PauseRecruitmentDialog(@NonNull Context context) {
        super(context);
        inflaterView();
    }

    /**
     * Uses mContext inherited from QtsNormalDialog, so it runs only after super(context). Each
     * row's views are kept for the setters below.
     */
    private void inflaterView() {
        View mContainer = LayoutInflater.from(mContext).inflate(R.layout.jobs_pause_recruitment_dialog, null);
        mLlHonor = mContainer.findViewById(R.id.ll_honor);
        mLlPriority = mContainer.findViewById(R.id.ll_priority);
        mHonorItemTv = mContainer.findViewById(R.id.tv_honor_item);
        mPriorityItemTv = mContainer.findViewById(R.id.tv_priority_item);
        replaceContentView(mContainer);
    }

    public void setHonorItemShow(boolean isShow) {
        if (isShow) {
            mLlHonor.setVisibility(View.VISIBLE);
        } else {
            mLlHonor.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the text also makes the honor row visible, so callers need no separate show call.
     */
    public void setHonorItemText(CharSequence contentStr) {
        setHonorItemShow(true);
        mHonorItemTv.setText(contentStr);
    }

    public void setPriorityItemShow(boolean isShow) {
        if (isShow) {
            mLlPriority.setVisibility(View.VISIBLE);
        } else {
            mLlPriority.setVisibility(View.GONE);
        }
    }

    /**
     * As with the honor row, this setter shows the priority row before setting its text.
     */
    public void setPriorityItemText(CharSequence contentStr) {
        setPriorityItemShow(true);
        mPriorityItemTv.setText(contentStr);
    }
}
