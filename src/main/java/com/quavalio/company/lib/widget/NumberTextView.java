/*
 * Text view whose constructors all lead to the three-argument one, which sets a bold default
 * typeface. setNumberFormatText adds thousands grouping.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 显示数字的 TextView，数字加粗
 */
public class NumberTextView extends AppCompatTextView {

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Shows the number grouped by thousands, e.g. 12000 as "12,000".
     */
    public void setNumberFormatText(long number) {
        // Locale.US is fixed so the separator is a comma whatever the device locale. Negatives
        // keep their sign, e.g. -1500 gives "-1,500".
        setText(String.format(java.util.Locale.US, "%,d", number));
    }
}
