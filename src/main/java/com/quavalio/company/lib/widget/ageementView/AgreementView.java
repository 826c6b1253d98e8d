/*
 * A horizontal row with a check box and agreement text. A tap anywhere on the row toggles the box
 * and reports the new state through onCheck. A tap on the text calls the listener's onClick when a
 * listener is set; otherwise it toggles the box like the row does. isAgree reads the box state.
 */
package com.quavalio.company.lib.widget.ageementView;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

/**
 * 勾选框 + 协议文字：点击整行切换是否同意，并通过 OnAgreementClickListener 回调
 */
public class AgreementView extends LinearLayout implements View.OnClickListener {
    public CheckBox cbAgree;
    public AgreementTextView tvAgreement;
    public OnAgreementClickListener mListener;

    public AgreementView(Context context) {
        this(context, null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        cbAgree = new CheckBox(context);
        // A non-clickable check box lets taps fall through to the row, so every toggle goes
        // through onClick and fires onCheck.
        cbAgree.setClickable(false);
        tvAgreement = new AgreementTextView(context);
        addView(cbAgree, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 makes the text fill the space left after the check box.
        addView(tvAgreement, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setOnClickListener(this);
        // The text opens the agreement when a listener is set; without one it toggles like the row.
        tvAgreement.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick();
            } else {
                // onClick ignores its argument, so passing the text view still toggles the box.
                onClick(v);
            }
        });
    }

    /**
     * Shows text in textColor, with the first occurrence of highlight (if any) in highlightColor.
     */
    public void setNormalText(String text, int textColorRes, String highlight, int highlightColorRes) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        tvAgreement.setTextColor(ContextCompat.getColor(getContext(), textColorRes));
        if (!TextUtils.isEmpty(highlight) && text != null && text.contains(highlight) && highlightColorRes != 0) {
            int start = text.indexOf(highlight);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), highlightColorRes)),
                    start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvAgreement.setText(span);
    }

    public boolean isAgree() {
        return cbAgree.isChecked();
    }

    public void setOnAgreementClickListener(OnAgreementClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The box is toggled first, so onCheck receives the new state.
        cbAgree.setChecked(!cbAgree.isChecked());
        if (mListener != null) {
            mListener.onCheck(cbAgree.isChecked());
        }
    }

    public interface OnAgreementClickListener {
        void onCheck(boolean isCheck);

        /**
         * The agreement text was tapped (to open the agreement).
         */
        void onClick();
    }
}
