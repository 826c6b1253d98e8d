/*
 * A dialog with the lib_loading_progress layout in the LoadingProgressDialog style, plus an
 * optional message line. Touching outside the dialog does not dismiss it.
 */
package com.quavalio.company.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.lib.R;

/**
 * 加载中对话框：转圈 + 一行提示文字
 */
public class LoadingProgress extends Dialog {
    public TextView tvMessage;

    public LoadingProgress(Context context) {
        // The one-argument form passes a null message, which hides the text line.
        this(context, null);
    }

    public LoadingProgress(Context context, String msg) {
        super(context, R.style.LoadingProgressDialog);
        // setContentView must run before findViewById; otherwise tvMessage would be null and
        // setMessage would do nothing.
        setContentView(R.layout.lib_loading_progress);
        tvMessage = findViewById(R.id.tv_loading_msg);
        setCanceledOnTouchOutside(false);
        setMessage(msg);
    }

    public static LoadingProgress createDialog(Context context) {
        return new LoadingProgress(context);
    }

    /**
     * An empty message hides the text line and leaves the spinner alone.
     */
    public LoadingProgress setMessage(String msg) {
        if (tvMessage != null) {
            tvMessage.setText(msg);
            tvMessage.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
        return this;
    }
}
