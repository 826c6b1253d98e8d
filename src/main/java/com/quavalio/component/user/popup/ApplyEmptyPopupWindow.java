/*
 * Shows a full-screen popup with a description and one button whose text and action depend on
 * status. With status 0, the button reads "优惠咨询", calls OnApplyEmptyClickListener and then
 * dismisses. With status 1, the description names the account's contact person from the user
 * cache, and the button reads "我知道了" and only dismisses. A tap on the background dismisses in
 * every case.
 */
package com.quavalio.component.user.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class ApplyEmptyPopupWindow extends PopupWindow implements View.OnClickListener {
    public View mContentView;
    public Context mContext;

    public TextView tvKnow;
    public TextView tvDesc;
    public View bgRoot;
    /**
     * Defaults to 0, so before setStatus is called the button already takes the status 0 path,
     * while its text is still whatever the layout set.
     */
    public int status;
    public OnApplyEmptyClickListener mListener;

    public ApplyEmptyPopupWindow(Context context) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.lib_apply_card_empty, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        tvKnow = (TextView) mContentView.findViewById(R.id.tv_apply_card_know);
        tvDesc = (TextView) mContentView.findViewById(R.id.tv_apply_card_desc);
        bgRoot = mContentView.findViewById(R.id.bg_root);

        tvKnow.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Compares view references rather than ids, so only the views found in the constructor
        // match.
        if (v == tvKnow) {
            if (status == 0) {
                if (mListener != null) {
                    mListener.onApplyEmptyClick();
                }
                // The listener runs before the popup closes.
                dismiss();
            } else {
                dismiss();
            }
        } else if (v == bgRoot) {
            dismiss();
        }
    }

    public void setOnApplyEmptyClickListener(OnApplyEmptyClickListener listener) {
        mListener = listener;
    }

    /**
     * Values other than 0 and 1 are stored without changing any text; the button then behaves as
     * in the non-zero case and only dismisses.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == 0) {
            tvDesc.setText(mContext.getString(R.string.application_form_tip));
            tvKnow.setText("优惠咨询");
            mContentView.postInvalidate();
        } else if (status == 1) {
            // The contact name is read from the user cache each time setStatus(1) runs.
            tvDesc.setText("购买报名单请联系贵公司的账号负责人："+ UserCacheUtils.getInstance(mContext).getChargeName());
            tvKnow.setText("我知道了");mContentView.postInvalidate();
        }
    }

    public interface OnApplyEmptyClickListener {
        void onApplyEmptyClick();
    }
}
