/*
 * Shows a full-screen share sheet whose rows pass taps on to a ShareClickListener. The constructor
 * inflates the layout, sets up the window, and registers this instance as the click listener of
 * the container and the six share rows. onClick reports every click to two analytics trackers,
 * then matches the view by identity. Sharing taps do nothing until a listener is set with
 * setShareClickListener, and only a tap on the container closes the window.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * Description 分享弹窗
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    public Context mContext;
    public View mContentView;
    /**
     * These rows come from the inflated layout. onClick tells them apart by reference, so these
     * fields must keep pointing at the same views that were given this listener.
     */
    public LinearLayout layWeiXin, layCircle, layQZone, laySina, layCopy, layQQ;
    public FrameLayout flContainer;

    /**
     * This field may stay null, in which case onClick drops sharing taps silently.
     */
    public ShareClickListener mListener;

    public SharePopupWindow(Context context) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(R.layout.lib_share_view, null);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // The empty drawable gives the window a background, which PopupWindow relies on in some
        // platform versions to let outside touches and the back key dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        // The casts assume the layout declares these ids with these view types. A missing id gives
        // null, and the setOnClickListener calls below then throw.
        flContainer = (FrameLayout) mContentView.findViewById(R.id.fl_container);
        layWeiXin = (LinearLayout) mContentView.findViewById(R.id.lay_share_weixin);
        layCircle = (LinearLayout) mContentView.findViewById(R.id.lay_share_circle);
        layQZone = (LinearLayout) mContentView.findViewById(R.id.lay_share_qzone);
        layQQ = (LinearLayout) mContentView.findViewById(R.id.lay_share_qq);
        laySina = (LinearLayout) mContentView.findViewById(R.id.lay_share_sina);
        layCopy = (LinearLayout) mContentView.findViewById(R.id.lay_share_copy);


        flContainer.setOnClickListener(this);
        layWeiXin.setOnClickListener(this);
        layCircle.setOnClickListener(this);
        layQQ.setOnClickListener(this);
        layQZone.setOnClickListener(this);
        laySina.setOnClickListener(this);
        layCopy.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        // Tracking runs first for every click, whichever view it came from.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);//单击统计Aop插桩
        ClickTracker.onClick(v);

        // Share rows only notify the listener and leave the window open, so closing it after a
        // share is up to the listener's owner.
        if (v == layCircle) {
            if (mListener != null) {
                mListener.clickWXCirce();
            }

        } else if (v == layWeiXin) {
            if (mListener != null) {
                mListener.clickWeiXin();
            }
        } else if (v == layQQ) {
            if (mListener != null) {
                mListener.clickQQ();
            }
        } else if (v == layQZone) {
            if (mListener != null) {
                mListener.clickQQZone();
            }
        } else if (v == laySina) {
            if (mListener != null) {
                mListener.clickSina();
            }
        } else if (v == layCopy) {
            if (mListener != null) {
                mListener.clickCopy();
            }
        } else if (v == flContainer) {
            this.dismiss();
        }
    }


    public void setShareClickListener(ShareClickListener l) {
        mListener = l;
    }


    public interface ShareClickListener {
        /**
         * 点击了微信
         */
        void clickWeiXin();

        /**
         * 点击了QQ
         */
        void clickQQ();

        /**
         * 点击了QQ空间
         */
        void clickQQZone();

        /**
         * 点击了微信朋友圈
         */
        void clickWXCirce();

        /**
         * 点击了微博
         */
        void clickSina();

        /**
         * 点击了复制链接
         */
        void clickCopy();

    }


}
