/*
 * Full-screen popup for typing a group message under a caller-given title. Cancel and background
 * taps dismiss it. Confirm passes the typed text to the OnClickSureListener set with setListener.
 */
package com.quavalio.company.jobs.manager.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.jobs.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 职位管理 群发短信
 */
public class MsgGroupPopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    public EditText etMsg;
    public TextView tvCancel,tvSure;
    public TextView tvTitle;
    public OnClickSureListener mListener;
    public View bgRoot;

    /**
     * The title is fixed at construction, and no setter changes it later.
     */
    public MsgGroupPopupWindow(Context context,String title) {
        this.mContext = context;
        this.mContentView = LayoutInflater.from(context).inflate(R.layout.jobs_msg_popup, null);
        this.setContentView(mContentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        etMsg= mContentView.findViewById(R.id.et_msg);
        tvCancel = mContentView.findViewById(R.id.tv_cancel);
        tvSure = mContentView.findViewById(R.id.tv_sure);
        tvTitle = mContentView.findViewById(R.id.tv_msg_title);
        tvTitle.setText(title);
        bgRoot = mContentView.findViewById(R.id.bg_root);

        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        bgRoot.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v == tvCancel) {
            dismiss();
        } else if (v == tvSure) {
            // The raw text is passed on untrimmed and may be empty, with no check here. The window
            // stays open, so the caller validates and dismisses.
            if(mListener!=null){
                mListener.onClickSure(etMsg.getText().toString());
            }
        }else if(v == bgRoot){
            dismiss();
        }
    }

    public interface OnClickSureListener{
        void onClickSure(String content);
    }

    public void setListener(OnClickSureListener listener) {
        this.mListener = listener;
    }
}
