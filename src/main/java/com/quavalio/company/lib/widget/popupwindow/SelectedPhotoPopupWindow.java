/*
 * Shows a full-screen popup with three options: take, select and cancel. Each option closes the
 * popup. Take and select then call the matching OnSelectedItemClickListener method, and cancel
 * calls nothing.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class SelectedPhotoPopupWindow extends PopupWindow implements View.OnClickListener {
    public Context mContext;
    public View mContentView;
    public TextView tvTake;
    public TextView tvSelected;
    public TextView tvCancel;

    public OnSelectedItemClickListener mListener;
    public SelectedPhotoPopupWindow(Context context){
        mContext=context;
        mContentView= LayoutInflater.from(context).inflate(R.layout.lib_selcted_photo_selected,null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
        tvTake=(TextView) mContentView.findViewById(R.id.tv_selected_photo_take);
        tvSelected=(TextView) mContentView.findViewById(R.id.tv_selected_photo_select);
        tvCancel=(TextView) mContentView.findViewById(R.id.tv_selected_photo_cancel);
        tvTake.setOnClickListener(this);
        tvSelected.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Views are matched by reference to the fields set in the constructor; in each branch
        // dismiss runs before the listener.
        if (v==tvCancel){
            dismiss();
        }else if (v==tvTake){
            dismiss();
            if (mListener!=null){
                mListener.onTakeClick();
            }
        }else if (v==tvSelected){
            dismiss();
            if (mListener!=null){
                mListener.onSelectedClick();
            }
        }
    }

    /**
     * One method for each option; cancel has no callback.
     */
    public interface OnSelectedItemClickListener{
        void onTakeClick();
        void onSelectedClick();
    }

    /**
     * With no listener set, take and select still close the popup but report nothing.
     */
    public void setOnItemClickListener(OnSelectedItemClickListener listener){
        mListener=listener;
    }
}
