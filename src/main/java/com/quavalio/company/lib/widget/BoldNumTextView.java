/*
 * A text view that always starts in the platform's default bold typeface; each constructor leads
 * to the three-argument one, which sets the typeface after the superclass has applied its
 * attributes.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 数字加粗显示的 TextView
 */
public class BoldNumTextView extends AppCompatTextView {

    public BoldNumTextView(Context context) {
        this(context, null);
    }

    public BoldNumTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldNumTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
