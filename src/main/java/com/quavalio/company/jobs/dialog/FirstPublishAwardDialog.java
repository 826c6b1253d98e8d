/*
 * Shows an award popup filled from a tips entity with a title, prompt, optional image and button
 * text. The views are inflated and filled in onCreate, so the view fields stay null until the
 * dialog is first created. Clicks on the OK button and the close icon are tracked and passed to
 * the listener from setOkClickListener; no click here dismisses the dialog, so closing is left to
 * that listener.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.jobs.publish.model.PublishSuccessTipsEntity;
import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

public class FirstPublishAwardDialog extends Dialog implements View.OnClickListener {

    public Context mContext;
    /**
     * Receives OK and close clicks; it can be set or replaced at any time before a click.
     */
    public View.OnClickListener mListener;

    public TextView tvTitle;
    public TextView tvSubTitle;
    public ImageView ivCenterImg;
    public TextView tvOK;
    public ImageView ivClose;
    public View llRootBg;

    public PublishSuccessTipsEntity.TipsToast mTips;

    public FirstPublishAwardDialog(Context context, PublishSuccessTipsEntity.TipsToast tips) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        mTips = tips;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(com.quavalio.company.jobs.R.layout.jobs_dialog_first_publish_award_with_close, null);
        // Must come before setContentView, because feature requests are refused once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        tvTitle = view.findViewById(com.quavalio.company.jobs.R.id.tv_title);
        tvSubTitle = view.findViewById(com.quavalio.company.jobs.R.id.tv_sub_title);
        ivCenterImg = view.findViewById(com.quavalio.company.jobs.R.id.iv_center_img);
        tvOK = view.findViewById(com.quavalio.company.jobs.R.id.tv_ok);
        ivClose = view.findViewById(com.quavalio.company.jobs.R.id.iv_close);
        llRootBg = view.findViewById(com.quavalio.company.jobs.R.id.ll_root_bg);

        tvOK.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The root background also gets this listener, but onClick only tracks taps there; it
        // neither passes them on nor dismisses.
        llRootBg.setOnClickListener(this);
    }

    private void setData() {
        // With no tips, the texts from the layout stay as they are.
        if (mTips == null) {
            return;
        }
        tvTitle.setText(mTips.title);
        tvSubTitle.setText(mTips.prompt);
        // The image loads only when its string is non-empty; otherwise the centre view keeps its
        // layout content.
        if (!TextUtils.isEmpty(mTips.image)) {
            ImageLoaderProvider.getLoader().displayImage(ivCenterImg, mTips.image);
        }
        tvOK.setText(mTips.btn);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are built before setData, which writes into them.
        super.onCreate(savedInstanceState);
        initView();
        setData();
    }

    public void setOkClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Only the OK button and the close icon reach the caller's listener.
        if (v == tvOK || v == ivClose) {
            if (mListener != null) {
                mListener.onClick(v);
            }
        }
    }
}
