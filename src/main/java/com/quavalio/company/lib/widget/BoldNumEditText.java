/*
 * An AppCompatEditText that sets the default bold typeface in each of its three constructors,
 * after super, so it is bold whether built in code or inflated from XML, overriding any typeface
 * given in XML attributes.
 */
package com.quavalio.company.lib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 数字加粗显示的输入框
 */
public class BoldNumEditText extends AppCompatEditText {

    public BoldNumEditText(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public BoldNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public BoldNumEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
