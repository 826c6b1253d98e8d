/*
 * Shows a full-screen confirmation dialog that lists plain strings through LogoutConfirmMsgAdapter
 * and cannot be cancelled by an outside tap. render logs an exposure event and fills the list.
 * Tapping confirm logs a click, dismisses the dialog and only then calls ConfirmClickListener. The
 * close icon only dismisses, with no tracking and no callback.
 */
package com.quavalio.component.user.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.LogoutConfirmMsgAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.List;

/**
 * Description：确认注销弹窗
 */
public class LogoutConfirmDialog extends Dialog implements View.OnClickListener {

    public Context mContext;
    public View mContentView;

    public ImageView closeTv;
    public TextView confirmTv;
    public RecyclerView mRv;

    public LogoutConfirmMsgAdapter mAdapter;

    /**
     * One tracking position is shared by the exposure in render, logged as 1, and the confirm
     * click, logged as 2.
     */
    public TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(4001L, 2003L);

    public LogoutConfirmDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.user_dialog_logout_confirm, null);
        setContentView(mContentView);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // The window attributes are changed after setContentView so that, with the translucent
        // style, the dialog fills the screen.
        window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getAttributes().width = ViewGroup.LayoutParams.MATCH_PARENT;

        initView();
    }

    private void initView(){
        closeTv = (ImageView) mContentView.findViewById(R.id.close_im);
        confirmTv = (TextView) mContentView.findViewById(R.id.confirm_tv);
        mRv = (RecyclerView) mContentView.findViewById(R.id.tips_rv);

        mAdapter = new LogoutConfirmMsgAdapter();
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);

        confirmTv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        if (v.getId() == R.id.close_im){
            dismiss();
        }else if (v.getId() == R.id.confirm_tv){
            // The order is log, dismiss, then callback, so the callback runs after the dialog has
            // been dismissed.
            TrackerUtils.statisticNewEventActionC(trackPositionIdEntity, 2L, new ResourceEntity());
            dismiss();
            if (confirmClickListener != null){
                confirmClickListener.confirm();
            }
        }
    }

    /**
     * Each call logs one more exposure event before the adapter data is replaced.
     */
    public void render(List<String> data){
        TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, 1L, new ResourceEntity());
        mAdapter.updateDataSet(data);
    }

    /**
     * When this is null, confirm only logs the click and closes the dialog.
     */
    public ConfirmClickListener confirmClickListener;

    public void setConfirmClickListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    public interface ConfirmClickListener{
        void confirm();
    }

}
