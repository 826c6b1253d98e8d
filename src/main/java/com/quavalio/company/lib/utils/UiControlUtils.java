package com.quavalio.company.lib.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

public class UiControlUtils {

    /**
     * VISIBLE when visible, else GONE; a null view is skipped.
     */
    public static void setViewVisible(boolean visible, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * The text (keeping the spans it already has) with start..end (end exclusive) in color.
     */
    public static SpannableString getColorSpan(CharSequence text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        if (start >= 0 && end <= spannable.length() && start < end) {
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
