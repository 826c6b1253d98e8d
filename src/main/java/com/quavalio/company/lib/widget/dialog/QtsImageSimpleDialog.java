/*
 * Image dialog built on QtsImageDialog that replaces its content area, shows itself centered at a
 * fixed fraction of the screen width, and reports tracking events when its window gains focus.
 * Those events are sent only after setTrackPositionIdEntity has supplied a position entity.
 */
package com.quavalio.company.lib.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;

/**
 * 普通公共图片弹框类
 */
public class QtsImageSimpleDialog extends QtsImageDialog {

    public Context mContext;
    public TrackPositionIdEntity mDialogPositionEntity;
    public QtsImageSimpleDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void setLlContentView(View contentView) {
        super.setLlContentView(contentView);
        // The container is made visible, emptied and given the new view at full width with wrapped
        // height, so each call replaces the earlier content.
        LinearLayout mLayout = findViewById(R.id.ll_content_view);
        if(mLayout==null){
            return;
        }
        mLayout.setVisibility(View.VISIBLE);
        mLayout.removeAllViews();
        mLayout.addView(contentView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(mDialogPositionEntity==null){
            return;
        }
        // Sends two events, with 1L and 2L, every time the window gains focus, so they are sent
        // again each time focus returns to the dialog.
        if (hasFocus) {
            TrackerUtils.statisticNewEventActionP(mDialogPositionEntity, 1L, new ResourceEntity());
            TrackerUtils.statisticNewEventActionP(mDialogPositionEntity, 2L, new ResourceEntity());
        }
    }

    @Override
    public void show() {
        super.show();
        // The attributes are applied after super.show() so that they set the final gravity and
        // width; on a screen 1080 px wide the width is 1080 × 0.8293333 ≈ 895.68, which truncates
        // to 895 px.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8293333333333334);
        getWindow().setAttributes(params);
    }

    public void setTopImgVisiable(boolean visiable) {
        if (visiable) {
            findViewById(R.id.img_top).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.img_top).setVisibility(View.GONE);
        }
    }

    public void setCloseIconClickListener(View.OnClickListener listener){
        // A null listener leaves the existing close handler in place.
        if(listener!=null){
            findViewById(R.id.iv_close).setOnClickListener(listener);
        }
    }

    public void setTrackPositionIdEntity(TrackPositionIdEntity identity){
        mDialogPositionEntity = identity;
    }
}
