/*
 * Builds each toast's view as one TextView whose own rounded background is the card, so no
 * wrapping layout is needed.
 */
package com.obdatix.common.commonwidget.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 * The app's plain toast: up to two lines of white text on the translucent dark rounded card of
 * QBlackToastWithIconStyle, without the icon.
 */
public class QBlackToastStyle implements IToastStyle<View> {

    @Override
    public View createView(Context context) {
        TextView textView = new TextView(context);
        // The platform's message id, the id a toast's text view carries.
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Text past two lines ends in an ellipsis.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        GradientDrawable drawable = new GradientDrawable();
        // ARGB: alpha 0xE6, 230 of 255, leaves the card slightly translucent.
        drawable.setColor(0xE656596A);
        drawable.setCornerRadius(dp(context, 8));
        textView.setBackground(drawable);
        // At density 3 these are 72 and 36 px; at density 1.33, 24 dp is 31.92 px and the cast
        // makes it 31.
        int horizontal = (int) dp(context, 24);
        int vertical = (int) dp(context, 12);
        textView.setPaddingRelative(horizontal, vertical, horizontal, vertical);
        return textView;
    }

    private static float dp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
