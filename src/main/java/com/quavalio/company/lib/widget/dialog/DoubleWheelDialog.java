/*
 * Builds a full-width dialog pinned to the bottom of the screen, with two wheel pickers side by
 * side, a title and cancel/confirm buttons. A caller fills a Builder with texts, lists, start
 * indexes and listeners, then calls builder(Activity), which stores the activity and constructs
 * the dialog. The constructor builds every view immediately from the Builder's values, so texts,
 * data and start indexes must be set before that call. The dialog keeps a reference to the Builder
 * and looks up the confirm listener on it at each confirm tap. Confirm hands both current
 * selections to that listener and dismisses; cancel and outside touches only dismiss.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import tracking.click.ClickTracker;

import java.util.List;
import java.util.Objects;

/**
 * @description 双列滚轮选择
 */
public class DoubleWheelDialog extends Dialog {

    public static final String TAG = DoubleWheelDialog.class.getSimpleName();
    public Activity context;
    public TextView tvCancel, tvConfirm, tvTitle;
    public WheelView wheelLeft, wheelRight;
    /**
     * Builder the dialog was made from; onConfirmClickListener is read from it at every confirm
     * tap, so replacing that field later changes what confirm calls, while every other field is
     * read only during construction.
     */
    public Builder mBuilder;

    public DoubleWheelDialog(Builder builder) {
        super(builder.context, R.style.user_style_translucentDialog);
        this.context = builder.context;
        this.mBuilder = builder;

        initView();
    }

    private void initView() {
        // Must come before setContentView below, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (null != window) {
            // Clearing the decor padding, together with MATCH_PARENT width and BOTTOM gravity,
            // lets the sheet span the whole screen width and rest on the bottom edge.
            window.getDecorView().setPadding(0, 0, 0, 0);
            android.view.WindowManager.LayoutParams params = window.getAttributes();
            if (null != params) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation);
        }


        View view = LayoutInflater.from(context).inflate(R.layout.common_double_wheel_dialog, null);
        // The content width is set to the screen width in pixels so the layout fills the window
        // horizontally, while the height wraps the wheels and buttons.
        setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT));
        tvCancel = (TextView) view.findViewById(R.id.cancel);
        tvConfirm = (TextView) view.findViewById(R.id.confirm);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        // The title, confirm and cancel texts keep the layout's own text when the Builder value is
        // null or empty.
        if(!TextUtils.isEmpty(mBuilder.mTitle)){
            tvTitle.setText(mBuilder.mTitle);
        }
        wheelLeft = (WheelView) view.findViewById(R.id.wheelView1);
        wheelRight = (WheelView) view.findViewById(R.id.wheelView2);


        if (!TextUtils.isEmpty(mBuilder.mConfirm)) {
            tvConfirm.setText(mBuilder.mConfirm);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                // dismiss() runs after the callback whether or not a listener is set. Both items
                // are passed as strings, left first, or null for a wheel without items.
                if (mBuilder.onConfirmClickListener != null) {
                    mBuilder.onConfirmClickListener.onConfirmClick(Objects.toString(wheelLeft.getSelectionItem(), null), Objects.toString(wheelRight.getSelectionItem(), null));
                }
                dismiss();
            }
        });

        if (!TextUtils.isEmpty(mBuilder.mCancle)) {
            tvCancel.setText(mBuilder.mCancle);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                dismiss();
            }
        });

        // The wheels are filled during construction, before show(), so the first frame already
        // shows the data and start indexes.
        initWheelView(wheelLeft, wheelRight);
        // A tap outside the sheet dismisses it just as cancel does, without calling the confirm
        // listener.
        setCanceledOnTouchOutside(true);
        if(mBuilder.dismissListener!=null){
            setOnDismissListener(mBuilder.dismissListener);
        }
    }

    /**
     * 初始化滚轮
     */
    private void initWheelView(WheelView wheelLeft, WheelView wheelRight) {
        // If the layout lacks either wheel id, neither wheel is configured.
        if (wheelLeft == null || wheelRight == null)
            return;

        // With looping off, the wheel stops at its first and last items instead of wrapping
        // around.
        wheelLeft.setLoop(false);
        wheelLeft.setAdapter(new ArrayWheelAdapter(context));
        // With null data the wheel keeps its empty adapter, and the confirm callback then receives
        // null for this side.
        if (null != mBuilder.mLeftData)
            wheelLeft.setWheelData(mBuilder.mLeftData);
        wheelLeft.setWheelSize(5);// 显示元素数目
        // mLeftSelection is 0, the first item, when withLeftSelection was never called.
        wheelLeft.setSelection(mBuilder.mLeftSelection);// 初始选中数据

        if (null != mBuilder.leftItemSelectListener)
            wheelLeft.setOnWheelItemSelectedListener(mBuilder.leftItemSelectListener);

        // The style object taken from the left wheel is adjusted and then also set on the right
        // wheel, so both wheels share the same sizes and colors and a change here affects both.
        WheelView.WheelViewStyle style = wheelLeft.getStyle();
        style.selectedTextSize = 16;
        style.textSize = 14;
        style.selectedTextColor = Color.parseColor("#3C3C3C");
        style.textColor = Color.parseColor("#9C9C9C");
        wheelLeft.setStyle(style);

        wheelRight.setLoop(false);
        wheelRight.setAdapter(new ArrayWheelAdapter(context));
        if (null != mBuilder.mRightData)
            wheelRight.setWheelData(mBuilder.mRightData);
        wheelRight.setWheelSize(5);// 显示元素数目
        wheelRight.setSelection(mBuilder.mRightSelection);// 初始选中数据
        wheelRight.setStyle(style);

        if (null != mBuilder.rightItemSelectListener)
            wheelRight.setOnWheelItemSelectedListener(mBuilder.rightItemSelectListener);

    }

    /**
     * Moves the left wheel on an already built dialog, for example setLeftSelection(2) targets the
     * third item, whereas mLeftSelection is read only once during construction.
     */
    public void setLeftSelection(int selection){
        if(wheelLeft!=null)
            wheelLeft.setSelectionFromTop(selection,0);
    }

    public void setRightSelection(int selection){
        if(wheelRight!=null)
            wheelRight.setSelectionFromTop(selection,0);
    }



    /**
     * Receives the string forms of the left and right selected items, in that order, just before
     * the dialog dismisses itself.
     */
    public interface OnConfirmClickListener {
        void onConfirmClick(String leftItem, String rightItem);
    }


    /**
     * Fluent configuration in which each with* method stores one value and returns the same
     * Builder for chaining; nothing is checked until builder(Activity) constructs the dialog.
     */
    public static class Builder {
        public Activity context;
        public String mTitle, mConfirm, mCancle;
        public List<String> mLeftData, mRightData;
        /**
         * Indexes into mLeftData and mRightData; both are 0 unless set.
         */
        public int mLeftSelection, mRightSelection;
        public DialogInterface.OnDismissListener dismissListener;
        public WheelView.OnWheelItemSelectedListener leftItemSelectListener, rightItemSelectListener;
        public OnConfirmClickListener onConfirmClickListener;

        /**
         * 标题
         */
        public Builder withTitle(String title) {
            this.mTitle = title;
            return this;
        }

        /**
         * 确定按钮名称
         */
        public Builder withConfirm(String confirm) {
            this.mConfirm = confirm;
            return this;
        }

        /**
         * 确定按钮点击监听
         */
        public Builder withConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
            this.onConfirmClickListener = onConfirmClickListener;
            return this;
        }

        /**
         * 取消按钮名称
         */
        public Builder withCancle(String cancle) {
            this.mCancle = cancle;
            return this;
        }

        public Builder withDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * 左边滚轮数据
         */
        public Builder withLeftData(List<String> leftData) {
            this.mLeftData = leftData;
            return this;
        }

        /**
         * 右边滚轮数据
         */
        public Builder withRightData(List<String> rightData) {
            this.mRightData = rightData;
            return this;
        }

        /**
         * 左边滚轮初始选择项
         */
        public Builder withLeftSelection(int leftSelection) {
            this.mLeftSelection = leftSelection;
            return this;
        }

        /**
         * 右边滚轮初始选择项
         */
        public Builder withRightSelection(int rightSelection) {
            this.mRightSelection = rightSelection;
            return this;
        }

        /**
         * 左边滚轮选择项监听
         */
        public Builder withLeftSelectListener(WheelView.OnWheelItemSelectedListener leftItemSelectListener) {
            this.leftItemSelectListener = leftItemSelectListener;
            return this;
        }


        /**
         * 右边滚轮选择项监听
         */
        public Builder withRightSelectListener(WheelView.OnWheelItemSelectedListener rightItemSelectListener) {
            this.rightItemSelectListener = rightItemSelectListener;
            return this;
        }


        /**
         * 创建Dialog
         */
        public DoubleWheelDialog builder(Activity context) {
            // A null activity makes this return null, and no dialog is created.
            if (context == null) {
                return null;
            }

            // The activity is stored on the Builder first, because the dialog constructor reads it
            // for the super call and for inflating the layout.
            this.context = context;
            return new DoubleWheelDialog(this);
        }
    }
}
