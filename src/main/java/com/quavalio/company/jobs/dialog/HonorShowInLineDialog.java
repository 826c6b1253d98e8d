/*
 * Puts a custom body showing an honor's name, time, visitor count and apply count into a standard
 * base dialog. The view is built during construction. The two count setters hide their whole row
 * when given an empty value, so callers can leave out figures they lack.
 */
package com.quavalio.company.jobs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

public class HonorShowInLineDialog extends QtsNormalDialog {

    public TextView mHonorName;
    public TextView mHonorTime;
    public TextView mHonorVistorNum;
    public TextView mHonorApplyNum;

    public LinearLayout mLlVistors;
    public LinearLayout mLlApplyNum;

    public HonorShowInLineDialog(@NonNull Context context) {
        super(context);
        inflaterView();
    }

    /**
     * Runs in the constructor, so every view field is set before any setter is called.
     */
    private void inflaterView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.jobs_honor_show_in_line_dialog, null);
        mHonorName = contentView.findViewById(R.id.tv_honor_name);
        mHonorTime = contentView.findViewById(R.id.tv_honor_time);
        mHonorVistorNum = contentView.findViewById(R.id.tv_honor_vistor_num);
        mHonorApplyNum = contentView.findViewById(R.id.tv_honor_apply_num);
        mLlVistors = contentView.findViewById(R.id.ll_vistors);
        mLlApplyNum = contentView.findViewById(R.id.ll_apply_num);
        replaceContentView(contentView);
    }

    public void setHonorName(String honorName) {
        this.mHonorName.setText(honorName);
    }

    public void setHonorTime(String honorTime) {
        this.mHonorTime.setText(honorTime);
    }

    /**
     * Null or empty hides the whole visitors row; a later non-empty value sets the text but leaves
     * the row's visibility as it was.
     */
    public void setHonorVistorNum(String honorVistorNum) {
        if (TextUtils.isEmpty(honorVistorNum)) {
            mLlVistors.setVisibility(View.GONE);
        } else {
            this.mHonorVistorNum.setText(honorVistorNum);
        }
    }

    /**
     * Same rule as the visitor count: null or empty hides the apply row, and the row is never made
     * visible again here.
     */
    public void setHonorApplyNum(String honorApplyNum) {
        if (TextUtils.isEmpty(honorApplyNum)) {
            mLlApplyNum.setVisibility(View.GONE);
        } else {
            this.mHonorApplyNum.setText(honorApplyNum);
        }
    }
}
