/*
 * A bottom input dialog, 155 dp tall, that shows the keyboard and collects one custom welfare
 * entry of up to 6 characters. Once setLengthLimit has been called, a text watcher keeps a count
 * in tvTextLength. Finish rejects empty text with a toast; otherwise it hands the text to the
 * listener and dismisses. Every dismiss clears the input, so the next show starts empty. The
 * setters change the title, hint, input type, counter text and empty-input message.
 */
package com.quavalio.company.jobs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.R;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

public class EditNewWelfareDialog extends Dialog {
    public TextView tvTitle;
    public TextView tvCancel;
    public TextView tvFinish;
    public TextView tvTextLength;
    public EditText etEditWelfare;
    public EditNewWelfareListener listener;
    /**
     * Turned on only by setLengthLimit; until then the watcher leaves tvTextLength alone, so text
     * set through setEndUnit stays visible.
     */
    public boolean hasLengthLimit = false;
    /**
     * The limit as text for the counter, for example setLengthLimit(6) stores "6".
     */
    public String lengthSize;
    /**
     * Toast text shown when Finish is tapped with empty input; it can be replaced through
     * setVerificationText.
     */
    public String verificationText = "请输入自定义福利";

    public EditNewWelfareDialog(@NonNull Context context) {
        super(context, R.style.user_style_translucentDialog);
        initDialog();
        View view = LayoutInflater.from(getContext()).inflate(com.quavalio.company.jobs.R.layout.jobs_layout_new_welfare, null);
        setContentView(view);
        tvTitle = (TextView) view.findViewById(com.quavalio.company.jobs.R.id.tvTitle);
        tvCancel = (TextView) view.findViewById(com.quavalio.company.jobs.R.id.tvCancel);
        tvFinish = (TextView) view.findViewById(com.quavalio.company.jobs.R.id.tvFinish);
        tvTextLength = (TextView) view.findViewById(com.quavalio.company.jobs.R.id.tvTextLength);
        etEditWelfare = (EditText) view.findViewById(com.quavalio.company.jobs.R.id.etEditWelfare);
        // This hard cap of 6 characters holds whatever setLengthLimit is given: with a limit of
        // 10, input still stops at 6 while the counter shows 6/10.
        etEditWelfare.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        etEditWelfare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as length 0.
                int length = 0;
                if (s != null) {
                    length = s.length();
                }
                if (hasLengthLimit) {
                    // For example, typing 4 characters after setLengthLimit(6) shows 4/6.
                    tvTextLength.setText(length + "/" + lengthSize);
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                dismiss();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                String text = etEditWelfare.getText().toString();
                // isEmpty rejects only null or zero-length text, so text made only of spaces is
                // accepted.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShortToast(verificationText);
                } else {
                    // Without a listener, tapping Finish with text does nothing and the dialog
                    // stays open.
                    if (listener != null) {
                        listener.onClickFinish(text);
                        dismiss();
                    }
                }

            }
        });

    }


    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                // Fixed height of 155 dp, converted to pixels for the window params.
                lp.height = ScreenUtils.dp2px(getContext(), 155.0F);
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
            }
            window.setWindowAnimations(R.style.stype_bottom_dialog_animation);
            // ADJUST_RESIZE lets the window resize for the keyboard, and STATE_VISIBLE asks for
            // the keyboard to open when the dialog is shown.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after dismiss also fires the watcher, which resets the counter to 0/limit when
        // a limit is set, for example 0/6.
        etEditWelfare.setText("");
    }

    /**
     * Writes the counter view directly; once a limit is set, the next text change overwrites this
     * text.
     */
    public void setEndUnit(CharSequence charSequence) {
        if (tvTextLength != null) {
            tvTextLength.setText(charSequence);
        }
    }

    public void setHintText(CharSequence charSequence) {
        if (etEditWelfare != null) {
            etEditWelfare.setHint(charSequence);
        }
    }

    public void setInputType(int type) {
        if (etEditWelfare != null) {
            etEditWelfare.setInputType(type);
        }
    }

    /**
     * Changes only the counter display; input stays capped by the 6-character filter set in the
     * constructor.
     */
    public void setLengthLimit(int lengthLimit) {
        if (tvTextLength != null) {
            hasLengthLimit = true;
            lengthSize = String.valueOf(lengthLimit);
            tvTextLength.setText("0/" + lengthLimit);
        }
    }

    public void setListener(EditNewWelfareListener listener) {
        this.listener = listener;
    }

    /**
     * Writes into the layout's title view, since FEATURE_NO_TITLE hides the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Replaces the toast text for empty input; it has no effect on the length counter.
     */
    public void setVerificationText(String verificationText) {
        this.verificationText = verificationText;
    }

    public interface EditNewWelfareListener {
        void onClickFinish(String text);
    }
}
