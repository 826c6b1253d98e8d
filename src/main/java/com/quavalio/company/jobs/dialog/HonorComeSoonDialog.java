/*
 * Puts a custom body showing an honor name and its show time into a standard base dialog. The view
 * is inflated and swapped in during construction, so both setters can be used right away.
 */
package com.quavalio.company.jobs.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

public class HonorComeSoonDialog extends QtsNormalDialog {
    public TextView mHonorName;
    public TextView mHonorShowTime;

    public HonorComeSoonDialog(@NonNull Context context) {
        super(context);
        inflaterView();
    }

    private void inflaterView() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.jobs_honor_come_soon_dialog, null);
        mHonorName = contentView.findViewById(R.id.tv_honor_name);
        mHonorShowTime = contentView.findViewById(R.id.tv_honor_show_time);
        // The base dialog's replaceContentView puts this view in place of its default body.
        replaceContentView(contentView);
    }

    public void setHonorName(String honorName) {
        mHonorName.setText(honorName);
    }

    public void setHonorShowTime(String honorShowTime) {
        mHonorShowTime.setText(honorShowTime);
    }

}
