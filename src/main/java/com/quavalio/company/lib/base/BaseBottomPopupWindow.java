/*
 * Full-screen popup built on a shared base layout with a title row and a backdrop. The constructor
 * inflates the subclass layout into the content area, sets size, focus and outside-touch
 * dismissal, binds the title views, routes their clicks to onClick, and only then calls initView.
 * onClick passes back and right taps to the optional listener, then dismisses; a tap on the
 * backdrop dismisses without a callback.
 */
package com.quavalio.company.lib.base;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public abstract class BaseBottomPopupWindow extends PopupWindow implements View.OnClickListener {
    public ImageView ivBack;
    public TextView tvRight;
    public TextView tvTitle;
    public LinearLayout layContent;
    public View flContainer;
    public ViewGroup mRootView;
    public Context mContext;
    public LayoutInflater mInflater;
    public OnLeftTopBtnClickListener mlistener;


    public abstract int bindLayoutId();
    public abstract void initView(ViewGroup view);

    public BaseBottomPopupWindow(Context contxt) {
        super();
        mContext = contxt;
        mInflater = LayoutInflater.from(contxt);
        mRootView = (ViewGroup) mInflater.inflate(R.layout.lib_popup_base, null);
        layContent = mRootView.findViewById(R.id.lay_base_popup_root);
        flContainer = mRootView.findViewById(R.id.fl_container);

        // Called from the superclass constructor, so bindLayoutId and initView run before the
        // subclass's own field initializers; they must not rely on subclass instance fields.
        mInflater.inflate(bindLayoutId(), layContent, true);


        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        setFocusable(true);
        //设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        //点击窗体之外 触摸消失
        setOutsideTouchable(true);

        tvRight = (TextView) mRootView.findViewById(R.id.tv_base_popup_right_txt);
        tvTitle = (TextView) mRootView.findViewById(R.id.tv_base_popup_title);
        ivBack = (ImageView) mRootView.findViewById(R.id.iv_base_popup_title_back);
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // flContainer acts as the backdrop, so a tap on it closes the popup.
        flContainer.setOnClickListener(this);

        initView(mRootView);
    }

    public void setTitle(String title) {
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title);
    }

    public void setTitle(String title,String rightText) {
        setTitle(title);
        if (tvRight != null){
            tvRight.setVisibility(View.VISIBLE);
            // The right text is always shown; an empty rightText keeps whatever text it had.
            if (!TextUtils.isEmpty(rightText)) {
                tvRight.setText(rightText);
            }
        }
    }
    public void setImageResource(int resId) {
        // A value below zero hides the back icon; zero or more is set as the image and shown.
        if (resId < 0) {
            ivBack.setVisibility(View.GONE);
        } else {
            ivBack.setImageResource(resId);
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Views are matched by identity against the bound fields; the listener runs before
        // dismiss.
        if (v == ivBack) {
            if (mlistener != null) {
                mlistener.onLeftClick();
            }
            dismiss();
        } else if (v == tvRight) {
            if (mlistener != null) {
                mlistener.onRightClick();
            }
            dismiss();
        } else if (v == flContainer) {
            dismiss();
        }
    }

    public void setOnTopBtnClick(OnLeftTopBtnClickListener listener) {
        mlistener = listener;
    }

    public interface OnLeftTopBtnClickListener {
        void onLeftClick();
        void onRightClick();

    }

}
