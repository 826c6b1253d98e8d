/*
 * Shows a full-screen promotional popup for one ResourceEntity whose image is the only content.
 * The constructor inflates the layout, starts loading the image and logs two exposure events
 * straight away. Tapping the image jumps to the resource's target, and tapping the close icon only
 * closes; each tap logs its own click event before dismissing. The showAfterImageLoaded overloads
 * load the image again and show the popup centered only once the bitmap is ready. The
 * HomeDialogManager listener is told of each show and dismiss.
 */
package com.quavalio.component.user.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.utils.HomeDialogManager;
import com.quavalio.component.user.R;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.common.image.ImageLoadCallback;
import app.common.image.ImageLoaderProvider;
import tracking.click.ClickTracker;

public class ActivityPopupWindow extends PopupWindow implements View.OnClickListener {
    public View mContentView;
    public Context mContext;
    public ResourceEntity mBean;
    public TrackPositionIdEntity mTrackEntity;

    public LinearLayout mRoot;
    public ImageView iv_close;
    public ImageView siv_activity;

    /**
     * b must not be null, because its image is read while the constructor runs.
     */
    public ActivityPopupWindow(Context context, ResourceEntity b) {
        mBean = b;
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.popup_activity, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mRoot = (LinearLayout) mContentView.findViewById(R.id.lay_activity_root);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_popup_activity_close);
        siv_activity = (ImageView) mContentView.findViewById(R.id.siv_popup_activity);
        iv_close.setOnClickListener(this);
        siv_activity.setOnClickListener(this);
        // Taps on the root reach onClick but match no branch, so they are absorbed without closing
        // the popup.
        mRoot.setOnClickListener(this);

        ImageLoaderProvider.getLoader().displayImage(siv_activity, mBean.image);

        // A non-null background drawable is set together with setOutsideTouchable, so that touches
        // outside the content can dismiss the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // With clipping disabled, the popup may extend past the screen edges, for example under
        // the status bar.
        setClippingEnabled(false);

        mTrackEntity = new TrackPositionIdEntity(1007L, 1001L);
        // Both exposure events are logged here, even if the popup is never shown.
        TrackerUtils.statisticNewEventActionP(mTrackEntity, 1L, mBean);
        TrackerUtils.statisticNewEventActionP(mTrackEntity, 2L, mBean);
    }

    public HomeDialogManager.HomeDialogListener mListener;

    public void setDialogListener(HomeDialogManager.HomeDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void dismiss() {
        // Every close path, including both button taps, goes through here, so the listener hears
        // onDismiss once per call after the window is gone.
        super.dismiss();
        if (mListener != null) {
            mListener.onDismiss(this);
        }
    }

    @Override
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ClickTracker.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_popup_activity_close) {
            TrackerUtils.statisticNewEventActionC(mTrackEntity, 2L, mBean);
            dismiss();

        } else if (id == R.id.siv_popup_activity) {
            // Navigation starts before the click is logged and the popup is dismissed.
            JumpUtil.jump(mContext, mBean);
            TrackerUtils.statisticNewEventActionC(mTrackEntity, 1L, mBean);
            dismiss();
        }
    }

    /**
     * Shows nothing if layRoot is null or the resource has no image. The isShowing check in the
     * callback stops a second load result from showing the popup twice.
     */
    public void showAfterImageLoaded(LinearLayout layRoot) {
        if (layRoot == null) {
            return;
        }
        if (siv_activity != null && mBean != null && !TextUtils.isEmpty(mBean.image)) {
            ImageLoaderProvider.getLoader().displayImage(siv_activity, mBean.image, new ImageLoadCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (!ActivityPopupWindow.this.isShowing()) {
                        ActivityPopupWindow.this.showAtLocation(layRoot, Gravity.CENTER, 0, 0);
                        if (mListener != null) {
                            mListener.onShow(ActivityPopupWindow.this);
                        }
                    }
                }
            });
        }
    }

    /**
     * As above, over any root view of the host activity; nothing is shown once the activity is
     * finishing.
     */
    public void showAfterImageLoaded(View layRoot, Activity activity) {
        // Finishing is checked both here and in the callback, because the image loads
        // asynchronously and the activity may start finishing in between.
        if (layRoot == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (siv_activity != null && mBean != null && !TextUtils.isEmpty(mBean.image)) {
            ImageLoaderProvider.getLoader().displayImage(siv_activity, mBean.image, new ImageLoadCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (!ActivityPopupWindow.this.isShowing() && !activity.isFinishing()) {
                        ActivityPopupWindow.this.showAtLocation(layRoot, Gravity.CENTER, 0, 0);
                        if (mListener != null) {
                            mListener.onShow(ActivityPopupWindow.this);
                        }
                    }
                }
            });
        }
    }
}
