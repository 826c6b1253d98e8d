/*
 * Shows a titled message dialog with an optional text field and two text buttons, all built from
 * one layout inflated in the constructor. The views are public fields, so callers can configure
 * the dialog with the setters right after construction and before show(). setDisplayMsg decides
 * which parts are visible. setPositive and setNegative attach the caller's click handler, or a
 * default one that reports the click to both trackers and dismisses the dialog.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 说明：弹出对话框
 */

public class AlertDialog extends Dialog {
    public TextView tvTitle, tvMsg, rightText;
    public TextView btnNegative, btnPositive;
    public EditText editText0 ;

    public Activity context;

    public LinearLayout stork_ll;

    public AlertDialog(Activity context) {
        super(context, R.style.user_style_translucentDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_base, null);

        //无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The width is a fixed share of the screen width. Multiplying before dividing keeps
        // integer precision: a 1080 px screen gives 302400/375 = 806 px, whereas 280/375 alone
        // would truncate to 0.
        setContentView(view, new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context)*280/375,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        editText0 = view.findViewById(R.id.edit_text0);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        btnNegative = (TextView) view.findViewById(R.id.tv_negative);
        btnPositive = (TextView) view.findViewById(R.id.tv_positive);
        rightText = (TextView) view.findViewById(R.id.right_text);

        stork_ll = view.findViewById(R.id.stork_ll);

    }

    public EditText getEditText0() {
        return editText0;
    }

    public TextView getRightText() {
        return rightText;
    }

    public LinearLayout getStork_ll() {
        return stork_ll;
    }

    //标题和内容是否展示
    public AlertDialog setDisplayMsg(String title , String content , boolean isShowEditText){
        // TextUtils.isEmpty treats null and "" alike. This method only hides the views and never
        // makes title or message visible again, so a later non-empty call leaves a view hidden
        // earlier still hidden.
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        }else {
            tvTitle.setText(title == null ? "" : title);
        }
        if(TextUtils.isEmpty(content)){
            tvMsg.setVisibility(View.GONE);
        }else {
            tvMsg.setText(content == null ? "" : content);
        }
        // The edit field and stork_ll are always shown or hidden together.
        if(isShowEditText){
            editText0.setVisibility(View.VISIBLE);
            stork_ll.setVisibility(View.VISIBLE);
        }else {
            editText0.setVisibility(View.GONE);
            stork_ll.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * content must be non-null, because content.length() is read for the span end.
     */
    public void setEamilMessage(String content){

        String doc="是否导出兼职的报名单?报名单将发送至您的邮箱("+content+"),请注意查收";
        SpannableString msp = new SpannableString(doc);
        // Index 23 is where content starts in doc, just after the opening bracket. A 10-character
        // content is coloured over 23..33. With EXCLUSIVE_INCLUSIVE, text later inserted at the
        // end of the span also takes the colour.
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#2771c8")), 23,
                23+content.length(),SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // Fixes the message height at four lines so the longer text fits.
        tvMsg.setLines(4);
        tvMsg.setText(msp);
    }
    /**
     * Unlike setTextLine in AlertDialog2, setLines and setMaxLines also switch the message to left
     * alignment.
     */
    public void setLines(int lines) {
        tvMsg.setLines(lines);
        tvMsg.setGravity(Gravity.LEFT);
    }

    public void setMaxLines(int lines) {
        tvMsg.setMaxLines(lines);
        tvMsg.setGravity(Gravity.LEFT);
    }

    /**
     * Writes into the layout's own title view rather than the window title, which the no-title
     * feature hides.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setMessage(String msg) {
        tvMsg.setText(msg);
    }

    /**
     * A null listener is replaced with the default track-and-dismiss handler, so the button always
     * closes the dialog at least.
     */
    public void setPositive(String positive, View.OnClickListener listener) {
        btnPositive.setText(positive);
        if (listener == null) listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        };
        btnPositive.setOnClickListener(listener);
    }

    /**
     * Hides the negative button, then configures the positive one with the same null fallback.
     */
    public void setOneButton(String txt, View.OnClickListener listener){
        btnNegative.setVisibility(View.GONE);
        setPositive(txt, listener);
    }

    public void setNegative(String negative, View.OnClickListener listener) {
        btnNegative.setText(negative);
        if (listener == null) listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        };
        btnNegative.setOnClickListener(listener);
    }

    /**
     * Toggles only the container; the edit field keeps its current visibility.
     */
    public void setStork_ll(boolean isShow){
        if(isShow) stork_ll.setVisibility(View.VISIBLE);
        else stork_ll.setVisibility(View.GONE);
    }

}
