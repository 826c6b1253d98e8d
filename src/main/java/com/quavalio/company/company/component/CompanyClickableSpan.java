/*
 * A text span that draws its text in a set color with no underline, and passes a tap on to an
 * optional listener after telling ClickTracker about it.
 */
package com.quavalio.company.company.component;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import tracking.click.ClickTracker;

/**
 * The color and listener fields are public and read on each draw or click, so changing them later
 * takes effect the next time either happens.
 */
public class CompanyClickableSpan extends ClickableSpan {
    @ColorInt
    public int textColor;
    public OnClickableSpanListener onClickableSpanListener;

    public CompanyClickableSpan(@ColorInt int textColor, OnClickableSpanListener onClickableSpanListener) {
        this.textColor = textColor;
        this.onClickableSpanListener = onClickableSpanListener;
    }

    @Override
    public void onClick(View view) {
        // The tracker call comes before the null check, so the click is recorded even when no
        // listener is set.
        ClickTracker.onClick(view);
        if (onClickableSpanListener != null) {
            onClickableSpanListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base method sets the link color and an underline; the next two calls override both,
        // so textColor is used in place of the paint's linkColor.
        super.updateDrawState(ds);
        ds.setColor(textColor);
        ds.setUnderlineText(false);
    }

    public interface OnClickableSpanListener {
        /**
         * click callback method
         * @param view
         */
        void onClick(View view);
    }

}
