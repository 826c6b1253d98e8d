/*
 * A text view for agreement text that reports no focusable content, so taps on plain text can
 * reach the enclosing row.
 */
package com.quavalio.company.lib.widget.ageementView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 展示协议文字的 TextView：协议链接可点，点击普通文字时不抢父布局的点击
 */
public class AgreementTextView extends AppCompatTextView {

    public AgreementTextView(Context context) {
        this(context, null);
    }

    public AgreementTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AgreementTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent highlight hides the selection that the link movement method sets over a
        // pressed link.
        setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * A LinkMovementMethod makes the view focusable and clickable; only taps on links should count.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }
}
