/*
 * Shows a bottom-sheet dialog with three side-by-side wheel pickers, set up from the nested
 * Builder, whose fields the constructor reads once. Builder.builder(context) stores the context
 * and constructs the dialog. The dialog then inflates the layout, applies the title and button
 * labels, and gives each wheel its list, starting index and item listener. Confirm passes the
 * current items to OnConfirmClickListener and then dismisses; cancel only dismisses. The dialog
 * keeps the Builder after construction, so notifyRightData can read and overwrite its right-wheel
 * index when the right list is replaced later.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import tracking.click.ClickTracker;

import java.util.List;

public class ThreeWheelDialog extends Dialog {
    public static final String TAG = ThreeWheelDialog.class.getSimpleName();
    public TextView tvCancel;
    public TextView tvConfirm;
    public WheelView wheelLeft;
    public WheelView wheelCenter;
    public WheelView wheelRight;
    public TextView tvTitle;
    /**
     * Shared with the Builder that created this dialog; notifyRightData stores its clamped right
     * index back here, so that index carries over to the next data swap.
     */
    public Builder mBuilder;
    public Context context;

    public ThreeWheelDialog(Builder builder) {
        super(builder.context, R.style.user_style_translucentDialog);
        context = builder.context;
        mBuilder = builder;
        // All wiring happens inside the constructor, so every Builder setting must be in place
        // before builder() runs. Later Builder changes do not reach the views, apart from the
        // right index that notifyRightData reads.
        initView();
    }

    private void initView() {
        // The title feature is requested before setContentView, as the platform requires;
        // requesting it after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            // Zero decor padding, MATCH_PARENT width and BOTTOM gravity together let the dialog
            // span the full screen width along the bottom edge. The window animation applies on
            // show and dismiss.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.BOTTOM;
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.common_three_wheel_dialog, null);
        // The context is cast to Activity to read the screen width, so a Builder context that is
        // not an Activity throws ClassCastException here.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth((Activity) context), ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCancel = view.findViewById(R.id.cancel);
        tvConfirm = view.findViewById(R.id.confirm);
        tvTitle = view.findViewById(R.id.tvTitle);
        // A null or empty title, confirm label or cancel label keeps the text defined in the
        // layout.
        if (!TextUtils.isEmpty(mBuilder.mTitle)) {
            tvTitle.setText(mBuilder.mTitle);
        }
        wheelLeft = view.findViewById(R.id.wheelView1);
        wheelCenter = view.findViewById(R.id.wheelView2);
        wheelRight = view.findViewById(R.id.wheelView3);
        if (!TextUtils.isEmpty(mBuilder.mConfirm)) {
            tvConfirm.setText(mBuilder.mConfirm);
        }
        // Both click handlers pass the view to the two click-tracking helpers before acting, so
        // tracking runs even when no listener is set.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (mBuilder.onConfirmClickListener != null) {
                    // Reports the current item of all three wheels, in left, center, right order,
                    // via toString(), or null for a wheel without items. The dialog is dismissed whether or not a listener is set.
                    mBuilder.onConfirmClickListener.onConfirmClick(itemText(wheelLeft.getSelectionItem()), itemText(wheelCenter.getSelectionItem()), itemText(wheelRight.getSelectionItem()));
                }
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(mBuilder.mCancle)) {
            tvCancel.setText(mBuilder.mCancle);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });

        // The wheels are filled after the buttons are wired. The dismiss listener is attached last
        // and fires for confirm, cancel and outside touches alike, because each of them ends in a
        // dismissal.
        initWheelView(wheelLeft, wheelCenter, wheelRight);
        if (mBuilder.dismissListener != null) {
            setOnDismissListener(mBuilder.dismissListener);
        }
    }

    /**
     * Null-safe toString used for the three values handed to the confirm listener.
     */
    private static String itemText(Object item) {
        return item == null ? null : item.toString();
    }

    private void initWheelView(WheelView wheelViewLeft, WheelView wheelViewCenter, WheelView wheelViewRight) {
        // If any of the three wheel ids is missing from the layout, no wheel is configured at all
        // and all three stay empty.
        if (wheelViewLeft == null || wheelViewRight == null || wheelViewCenter == null) return;
        wheelViewLeft.setLoop(false);
        // Each wheel gets a fresh adapter. Data is set only when the Builder has a list, so a null
        // list leaves that wheel without items.
        wheelViewLeft.setAdapter(new ArrayWheelAdapter(context));
        if (mBuilder.mLeftData != null) {
            wheelViewLeft.setWheelData(mBuilder.mLeftData);
        }
        wheelViewLeft.setWheelSize(5);
        // The starting index comes straight from the Builder and is 0 when it was never set.
        wheelViewLeft.setSelection(mBuilder.mLeftSelection);
        if (mBuilder.leftItemSelectListener != null) {
            wheelViewLeft.setOnWheelItemSelectedListener(mBuilder.leftItemSelectListener);
        }
        // The style object is read from the left wheel, edited in place, and applied to both the
        // left and right wheels. It sets the selected row's text size to 16 and the other rows' to
        // 14, each with its own color; the center wheel keeps whatever style it already had.
        WheelView.WheelViewStyle style = wheelViewLeft.getStyle();
        style.selectedTextSize = 16;
        style.textSize = 14;
        style.selectedTextColor = Color.parseColor("#3C3C3C");
        style.textColor = Color.parseColor("#9C9C9C");
        wheelViewLeft.setStyle(style);

        wheelViewCenter.setLoop(false);
        wheelViewCenter.setAdapter(new ArrayWheelAdapter(context));
        if (mBuilder.mCenterData != null) {
            wheelViewCenter.setWheelData(mBuilder.mCenterData);
        }
        wheelViewCenter.setWheelSize(5);
        wheelViewCenter.setSelection(mBuilder.mCenterSelection);
        if (mBuilder.centerItemSelectListener != null) {
            wheelViewCenter.setOnWheelItemSelectedListener(mBuilder.centerItemSelectListener);
        }

        wheelViewRight.setLoop(false);
        wheelViewRight.setAdapter(new ArrayWheelAdapter(context));
        if (mBuilder.mRightData != null) {
            wheelViewRight.setWheelData(mBuilder.mRightData);
        }
        wheelViewRight.setWheelSize(5);
        wheelViewRight.setSelection(mBuilder.mRightSelection);
        wheelViewRight.setStyle(style);
        if (mBuilder.rightItemSelectListener != null) {
            wheelViewRight.setOnWheelItemSelectedListener(mBuilder.rightItemSelectListener);
        }
    }

    /**
     * Rebuilds the right wheel with a new adapter and the given list, then restores the stored
     * right index clamped to the last item. For example, a stored index of 7 with a five-item list
     * becomes 4 and is written back to the Builder; an empty list turns it into -1. rightData must
     * not be null because its size is read.
     */
    public void notifyRightData(List rightData) {
        wheelRight.setLoop(false);
        wheelRight.setAdapter(new ArrayWheelAdapter(context));
        wheelRight.setWheelData(rightData);
        wheelRight.setWheelSize(5);
        if (mBuilder.mRightSelection > (rightData.size() - 1)) {
            mBuilder.mRightSelection = rightData.size() - 1;
        }
        wheelRight.setSelection(mBuilder.mRightSelection);
    }

    /**
     * These three setters scroll an already built wheel to the given position with no top offset.
     * Each does nothing if its wheel was not found in the layout, and none of them updates the
     * Builder's stored index.
     */
    public void setCenterSelection(int position) {
        if (wheelCenter != null) {
            wheelCenter.setSelectionFromTop(position, 0);
        }
    }

    public void setLeftSelection(int position) {
        if (wheelLeft != null) {
            wheelLeft.setSelectionFromTop(position, 0);
        }
    }

    public void setRightSelection(int position) {
        if (wheelRight != null) {
            wheelRight.setSelectionFromTop(position, 0);
        }
    }

    /**
     * Mutable holder for every dialog setting; each with* method stores one value and returns the
     * same Builder for chaining. Unset fields keep Java defaults: null lists, texts and listeners,
     * and index 0.
     */
    public static class Builder {
        public Context context;
        public String mCancle;
        public String mConfirm;
        public String mTitle;
        public OnConfirmClickListener onConfirmClickListener;
        public DialogInterface.OnDismissListener dismissListener;
        public List<String> mLeftData;
        public List<String> mRightData;
        public List<String> mCenterData;
        public int mLeftSelection;
        public int mRightSelection;
        public int mCenterSelection;
        public WheelView.OnWheelItemSelectedListener leftItemSelectListener;
        public WheelView.OnWheelItemSelectedListener centerItemSelectListener;
        public WheelView.OnWheelItemSelectedListener rightItemSelectListener;

        /**
         * Returns null instead of a dialog when context is null, so callers must check the result
         * before calling show(). Otherwise it records the context and builds the dialog, passing
         * this Builder in.
         */
        public ThreeWheelDialog builder(Context context) {
            if (context == null) {
                return null;
            }
            this.context = context;
            return new ThreeWheelDialog(this);
        }

        public Builder withTitle(String mTitle) {
            this.mTitle = mTitle;
            return this;
        }

        public Builder withConfirm(String mConfirm) {
            this.mConfirm = mConfirm;
            return this;
        }

        public Builder withCancle(String mCancle) {
            this.mCancle = mCancle;
            return this;
        }

        public Builder withConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
            this.onConfirmClickListener = onConfirmClickListener;
            return this;
        }

        public Builder withDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder withLeftData(List<String> leftData) {
            this.mLeftData = leftData;
            return this;
        }

        public Builder withCenterData(List<String> centerData) {
            this.mCenterData = centerData;
            return this;
        }

        public Builder withRightData(List<String> rightData) {
            this.mRightData = rightData;
            return this;
        }

        public Builder withLeftSelection(int leftSelection) {
            this.mLeftSelection = leftSelection;
            return this;
        }

        public Builder withRightSelection(int rightSelection) {
            this.mRightSelection = rightSelection;
            return this;
        }

        public Builder withCenterSelection(int centerSelection) {
            this.mCenterSelection = centerSelection;
            return this;
        }

        public Builder withLeftSelectListener(WheelView.OnWheelItemSelectedListener leftItemSelectListener) {
            this.leftItemSelectListener = leftItemSelectListener;
            return this;
        }

        public Builder withCenterSelectListener(WheelView.OnWheelItemSelectedListener centerItemSelectListener) {
            this.centerItemSelectListener = centerItemSelectListener;
            return this;
        }

        public Builder withRightSelectListener(WheelView.OnWheelItemSelectedListener rightItemSelectListener) {
            this.rightItemSelectListener = rightItemSelectListener;
            return this;
        }
    }

    /**
     * Called from the confirm click handler on the UI thread, before the dialog is dismissed.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(String item1, String item2, String item3);
    }
}
