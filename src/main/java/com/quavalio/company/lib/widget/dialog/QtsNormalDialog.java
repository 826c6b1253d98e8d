/*
 * Builds a title-less dialog from a layout sized to a fixed share of the screen width, and keeps
 * its views in public fields for callers to adjust. The footer shows either a positive/negative
 * row or a single confirm row: setBtnDouble picks one, and setConfirm always switches to the
 * single row. On a null listener, every button setter falls back to one that records the click
 * with both click trackers and dismisses. The two setClickListener overloads wire both buttons at
 * once: one hands the dialog to its listener and leaves closing to it, the other dismisses first
 * and then notifies.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.BaseTrace;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class QtsNormalDialog extends Dialog {
    public Context mContext;
    public TextView tvTitle;
    public TextView tvMsg;
    public Button btnNegative;
    public Button btnPositive;
    public LinearLayout llContent;
    public ImageView ivOutClose;
    public ImageView ivCloseInside;
    public LinearLayout llBtnConfirm, llBtnDouble;
    public Button btnConfirm;
    public TextView tvTitleIcon;

    /**
     * Read at click time by the callbacks that the OnBottomBtnClickListener overload of
     * setClickListener installs; nothing else sets it.
     */
    public OnBottomBtnClickListener mOnBottomBtnClickListener;

    public QtsNormalDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        mContext = context;
        initView();
    }

    private void initView() {
        View mainView = LayoutInflater.from(mContext).inflate(R.layout.qts_dialog_normal, null);
        // The no-title feature must be requested before setContentView, since Android rejects it
        // once content exists. The layout is inflated without a parent, so the explicit
        // LayoutParams decide its width. On a 1080-pixel screen that width is 1080 * 280 / 375 =
        // 806 after integer division; multiplying first keeps the fraction from truncating to
        // zero.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 280/375 of the screen width, as the other dialogs, whatever the words.
        setContentView(mainView, new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tvTitle = mainView.findViewById(R.id.tv_title);
        tvMsg = mainView.findViewById(R.id.tv_msg);
        btnNegative = mainView.findViewById(R.id.btn_negative);
        btnPositive = mainView.findViewById(R.id.btn_positive);
        llContent = mainView.findViewById(R.id.ll_content);
        ivOutClose = mainView.findViewById(R.id.iv_out_close);
        ivCloseInside = mainView.findViewById(R.id.ivCloseInside);
        llBtnConfirm = mainView.findViewById(R.id.ll_btn_confirm);
        llBtnDouble = mainView.findViewById(R.id.ll_btn_double);
        btnConfirm = mainView.findViewById(R.id.btn_confirm);
        tvTitleIcon = mainView.findViewById(R.id.tv_title_icon);
        // The title starts hidden and only a non-empty setTitle reveals it.
        tvTitle.setVisibility(View.GONE);
    }

    public void setContentVisibility(int visibility){
        if (tvMsg != null){
            tvMsg.setVisibility(visibility);
        }
    }

    /**
     * Replaces whatever listener the button had, since a view keeps one click listener; a null
     * listener gets the recording, dismissing default. It does not change which footer row is
     * visible.
     */
    public void setPositive(String btnText, View.OnClickListener listener) {
        btnPositive.setText(btnText);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsNormalDialog.this.dismiss();
                }
            };
        }
        btnPositive.setOnClickListener(listener);
    }

    /**
     * Same behaviour as setPositive, for the negative button.
     */
    public void setNegative(String btnText, View.OnClickListener listener) {
        btnNegative.setText(btnText);
        if (listener == null) {
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsNormalDialog.this.dismiss();
                }
            });
        } else {
            btnNegative.setOnClickListener(listener);
        }
    }


    /**
     * A null listener returns at once, leaving both button texts and listeners unchanged.
     * Otherwise both buttons record the click and pass this dialog to the listener without
     * dismissing, so the receiver must close it.
     */
    public void setClickListener(String positive, String negative, OnBottomBtnClickListener listener) {
        if (listener == null){
            return;
        }
        this.mOnBottomBtnClickListener = listener;
        setPositive(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mOnBottomBtnClickListener.onPositiveClick(QtsNormalDialog.this);
            }
        });
        setNegative(negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mOnBottomBtnClickListener.onNegativeClick(QtsNormalDialog.this);
            }
        });
    }

    /**
     * Forces the single-button footer before wiring the confirm button.
     */
    public void setConfirm(String btnText, View.OnClickListener listener) {
        setBtnDouble(false);
        btnConfirm.setText(btnText);
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsNormalDialog.this.dismiss();
                }
            };
        }
        btnConfirm.setOnClickListener(listener);
    }


    /**
     * Keeps exactly one footer row visible: true shows the positive/negative row, false the
     * confirm row.
     */
    public void setBtnDouble(boolean isDouble) {
        if (isDouble) {
            llBtnDouble.setVisibility(View.VISIBLE);
            llBtnConfirm.setVisibility(View.GONE);
        } else {
            llBtnConfirm.setVisibility(View.VISIBLE);
            llBtnDouble.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitle(@Nullable CharSequence title) {
        // Null or empty text changes nothing, so a title shown earlier stays visible; super is not
        // called, so the window title is untouched.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
    }

    public void setOutSrc(@NonNull Drawable res) {
        ivOutClose.setImageDrawable(res);
    }

    public void setContentStr(@Nullable CharSequence content) {
        if (tvMsg != null) {
            tvMsg.setText(content);
        }
    }

    public void setOutCloseVisibility(int visibility) {
        ivOutClose.setVisibility(visibility);
    }

    /**
     * Either way the outer close icon becomes visible, so setOutCloseVisibility must come after
     * this call to hide it.
     */
    public void setOutClose(View.OnClickListener listener) {
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsNormalDialog.this.dismiss();
                }
            };
        }
        ivOutClose.setOnClickListener(listener);
        ivOutClose.setVisibility(View.VISIBLE);
    }
    /**
     * Same as setOutClose, for the inner close icon.
     */
    public void setIvInsideClose(View.OnClickListener listener) {
        if (listener == null) {
            listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsNormalDialog.this.dismiss();
                }
            };
        }
        ivCloseInside.setOnClickListener(listener);
        ivCloseInside.setVisibility(View.VISIBLE);
    }

    /**
     * Sets a drawable resource as the background of the confirm row container, not of the button.
     */
    public void setConfirmColor(@DrawableRes int id){
        if (llBtnConfirm != null){
            llBtnConfirm.setBackgroundResource(id);
        }
    }

    public void setConfirmTextColor(@ColorInt int color){
        if (btnConfirm != null){
            btnConfirm.setTextColor(color);
        }
    }

    public void setPositivtBtnColor(@ColorInt int color){
        if (btnPositive != null){
            btnPositive.setTextColor(color);
        }
    }

    public void setContentGravity(int gravity) {
        if (null != tvMsg) {
            tvMsg.setGravity(gravity);
        }
    }

    /**
     * Appends v after any children the content container already has; this one-argument overload
     * places it inside the layout, not directly in the window.
     */
    public void addContentView(@NonNull View v){
        llContent.addView(v);
    }

    public void removeContentView(){
        llContent.removeAllViews();
    }

    /**
     * Clearing first leaves v as the container's only child.
     */
    public void replaceContentView(@NonNull View v){
        removeContentView();
        llContent.addView(v);
    }


    /**
     * The icon-font glyph shown over the title; empty text leaves the icon hidden.
     */
    public void setTitleIcon(@Nullable CharSequence icon) {
        if (!TextUtils.isEmpty(icon)) {
            tvTitleIcon.setText(icon);
            tvTitleIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags the negative button for click tracking with the page, point and trace.
     */
    public void makeNegativeTagWithTrace(String pageId, String pointId, BaseTrace trace) {
        TrackerCompact.INSTANCE.trackerTag(btnNegative, EventEntityCompat.buildEvent(pageId, pointId, trace));
    }

    /**
     * Positive-button counterpart of makeNegativeTagWithTrace, built from the same three values.
     */
    public void makePositiveTagWithTrace(String pageId, String pointId, BaseTrace trace) {
        TrackerCompact.INSTANCE.trackerTag(btnPositive, EventEntityCompat.buildEvent(pageId, pointId, trace));
    }

    /**
     * Either button closes the dialog, then tells the listener which one was tapped.
     */
    public void setClickListener(String positive, String negative, final OnClickListener listener) {
        // Unlike the OnBottomBtnClickListener overload, a null listener is accepted: both buttons
        // still record the click and dismiss.
        setPositive(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.onClickPositive();
                }
            }
        });
        setNegative(negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
                if (listener != null) {
                    listener.onClickNegative();
                }
            }
        });
    }

    /**
     * Callback for the dismissing setClickListener overload; neither method receives the dialog.
     */
    public interface OnClickListener {
        void onClickPositive();

        void onClickNegative();
    }

    /**
     * Callback for the non-dismissing overload; each method receives the dialog so the receiver
     * can dismiss it.
     */
    public interface OnBottomBtnClickListener{
        void onNegativeClick(QtsNormalDialog qtsNormalDialog);
        void onPositiveClick(QtsNormalDialog qtsNormalDialog);
    }


}
