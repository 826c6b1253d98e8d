/*
 * Shows a dialog that replaces the QtsNormalDialog content with an inflated layout holding four
 * text views. The constructor inflates that layout right after super(context), so the setters and
 * public fields can be used as soon as the dialog exists.
 */
package com.quavalio.company.jobs.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

public class PriorityDialog extends QtsNormalDialog {
    /**
     * Callers can write these public fields directly as well as through the setters below.
     */
    public TextView mResidueClicks, mApplyNum, mVisitorsNum, mCpcTips;

    public PriorityDialog(@NonNull Context context) {
        super(context);
        inflateView();
    }

    private void inflateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jobs_priority_dialog, null);
        mResidueClicks = view.findViewById(R.id.tv_residue_clicks);
        mApplyNum = view.findViewById(R.id.tv_apply_num);
        mVisitorsNum = view.findViewById(R.id.tv_visitors_num);
        mCpcTips = view.findViewById(R.id.tv_cpc_tips);
        // The inflated view replaces the content, so these four views are what the dialog
        // displays.
        replaceContentView(view);
    }

    public void setApplyNum(String applyNum) {
        mApplyNum.setText(applyNum);
    }

    public void setResidueClicks(String residueClicks) {
        // The text is written only when this view was found in the inflated layout.
        if (mResidueClicks != null) {
            mResidueClicks.setText(residueClicks);
        }
    }

    public void setTips(String tips) {
        // A null or empty tips string leaves the text the layout already shows.
        if (!TextUtils.isEmpty(tips)) {
            mCpcTips.setText(tips);
        }
    }

    public void setVisitorsNum(String visitorsNum) {
        mVisitorsNum.setText(visitorsNum);
    }

}
