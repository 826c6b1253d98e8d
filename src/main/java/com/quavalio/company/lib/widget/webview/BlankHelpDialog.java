/*
 * Dialog with "back" and "reload" buttons. A tap on either closes the dialog first and then calls
 * the matching method of the listener, if one is set.
 */
package com.quavalio.company.lib.widget.webview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.quavalio.company.lib.R;

/**
 * 白屏兜底弹窗：页面检测到白屏时提示用户返回或重新加载
 */
public class BlankHelpDialog extends Dialog implements View.OnClickListener {
    public OnClickListener mListener;
    public View tvBack;
    public View tvReload;

    public BlankHelpDialog(Activity activity) {
        super(activity, R.style.user_style_translucentDialog);
        setContentView(R.layout.lib_dialog_blank_help);
        // Outside taps do not close it, so the user has to choose one of the buttons.
        setCanceledOnTouchOutside(false);
        tvBack = findViewById(R.id.tv_blank_back);
        tvReload = findViewById(R.id.tv_blank_reload);
        tvBack.setOnClickListener(this);
        tvReload.setOnClickListener(this);
    }

    /**
     * After this call only reload is offered.
     */
    public void hideBackBtn() {
        tvBack.setVisibility(View.GONE);
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes even when no listener is set; the tap then has no other effect.
        dismiss();
        if (mListener == null) {
            return;
        }
        // Views are compared by identity against the two fields filled in the constructor.
        if (v == tvBack) {
            mListener.onBack();
        } else if (v == tvReload) {
            mListener.onReload();
        }
    }

    public interface OnClickListener {
        void onBack();

        void onReload();
    }
}
