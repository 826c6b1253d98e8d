/*
 * General alert dialog with a title, a message and two buttons, built from one layout and exposed
 * through public view fields. Callers set texts and button handlers after construction.
 * setCountDown turns the dialog into a single disabled button, which show() then counts down once
 * per second on a Handler before enabling it. If a button setter gets no listener, that button
 * just dismisses the dialog.
 */
package com.quavalio.company.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class QtsAlertDialog extends Dialog {

    /**
     * 标题
     */
    public TextView tvTitle;
    /**
     * 内容
     */
    public TextView tvMsg;

    public Button btnNegative;

    public Button btnPositive;

    public Context context;

    public QtsAlertDialog(Context context) {
        super(context, R.style.user_style_translucentDialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View layout = LayoutInflater.from(context).inflate(R.layout.qts_dialog_base, null);
        // Comes before setContentView, which Android requires for window feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);

        tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvMsg = (TextView) layout.findViewById(R.id.tv_msg);
        btnNegative = (Button) layout.findViewById(R.id.btn_negative);
        btnPositive = (Button) layout.findViewById(R.id.btn_positive);
    }

    /**
     * 获取dialog的negative按钮
     */
    public Button getNativeButton() {
        // Returns the negative button, or null when the layout has no such view.
        if (btnNegative != null)
            return btnNegative;
        return null;
    }

    /**
     * Message code that marks countdown ticks; it is not the delay, which is also 1000 ms but
     * passed separately.
     */
    public int MSG_COUNT_DOWN = 1000;
    public int mCountDown;
    public String pCountDownBtnStr;

    /**
     * Only records the state and shows the first label, for example "OK(5s)" for 5; ticking starts
     * in show(). The negative button is hidden, and the positive button stays disabled until the
     * count reaches 0.
     */
    public void setCountDown(int countDown, String pbtnStr, View.OnClickListener btnListener) {
        this.mCountDown = countDown;
        this.pCountDownBtnStr = pbtnStr;
        btnNegative.setVisibility(View.GONE);
        setPositive(pbtnStr + "(" + countDown + "s)", btnListener);
        btnPositive.setEnabled(false);
    }

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the dialog,
     * so the label updates run on that thread.
     */
    public Handler mCountDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (MSG_COUNT_DOWN == msg.what) {
                // Each tick lowers the count by one: starting from 3, the labels go (3s), (2s),
                // (1s) a second apart, and at 0 the button is enabled with its plain text and no
                // further tick is queued.
                mCountDown--;
                if (mCountDown > 0) {
                    btnPositive.setText(pCountDownBtnStr + "(" + mCountDown + "s)");
                    mCountDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                } else if (mCountDown == 0) {
                    btnPositive.setEnabled(true);
                    btnPositive.setText(pCountDownBtnStr);
                }
            }
        }
    };

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLines(int lines) {
        tvMsg.setLines(lines);
        // Both line setters also left-align the message text.
        tvMsg.setGravity(Gravity.LEFT);
    }

    public void setMaxLines(int lines) {
        tvMsg.setMaxLines(lines);
        tvMsg.setGravity(Gravity.LEFT);
    }

    public void setMessage(String alert) {
        tvMsg.setText(alert);
    }

    /**
     * An empty title or message hides its view instead of leaving a blank gap; the dialog is
     * returned for chaining.
     */
    public QtsAlertDialog setDisplayMsg(String title, String message, boolean showEtCode) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(message)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setText(message);
        }
        return this;
    }

    /**
     * Single-button form: the negative button is hidden, and the positive one gets the text and
     * listener.
     */
    public void setOneButton(String string, final View.OnClickListener listener) {
        btnNegative.setVisibility(View.GONE);
        setPositive(string, listener);
    }

    public void setNegative(String string, final View.OnClickListener listener) {
        btnNegative.setText(string);
        // With a null listener the button only dismisses; a supplied listener replaces that, so it
        // has to dismiss the dialog itself if that is wanted.
        if (listener == null) {
            btnNegative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    dismiss();
                }
            });
        } else {
            btnNegative.setOnClickListener(listener);
        }

    }

    public void setPositive(String string, final View.OnClickListener listener) {
        btnPositive.setText(string);
        View.OnClickListener l = listener;
        if (l == null) {
            l = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    dismiss();
                }
            };
        }
        btnPositive.setOnClickListener(l);
    }

    public void setEamilMessage(String mail) {
        String msg = "是否导出兼职的报名单?报名单将发送至您的邮箱(" + mail + "),请注意查收";
        SpannableString ss = new SpannableString(msg);
        ForegroundColorSpan highLightColor = new ForegroundColorSpan(Color.parseColor("#2771c8"));
        // 高亮括号内的邮箱地址，23 为前缀文字长度
        ss.setSpan(highLightColor, 23, mail.length() + 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvMsg.setLines(3);
        tvMsg.setText(ss);
    }

    @Override
    public void show() {
        super.show();
        if (mCountDown > 0) {
            // Clearing any queued ticks first keeps a second show() from running two countdowns at
            // once.
            mCountDownHandler.removeMessages(MSG_COUNT_DOWN);
            mCountDownHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        }
    }
}
