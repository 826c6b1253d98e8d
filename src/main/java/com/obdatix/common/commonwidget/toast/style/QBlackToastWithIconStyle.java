/*
 * Toast style that builds a rounded card with an icon-font glyph above up to two lines of centered
 * white message text. createView assembles a vertical LinearLayout from getIconView and
 * getContentView, then applies getBackgroundDrawable and the padding from the two padding getters.
 * The remaining getters return sizes in pixels computed from the context's display metrics, plus
 * fixed colors and gravity; all are public on a non-final class, so a subclass can override any
 * single piece.
 */
package com.obdatix.common.commonwidget.toast.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.obdatix.common.commonwidget.QComponentIconFontView;
import com.obdatix.common.util.ScreenUtil;

import com.hjq.toast.config.IToastStyle;

public class QBlackToastWithIconStyle implements IToastStyle<View> {
    /**
     * A string resource id, not a drawable: the glyph is drawn as text by the icon font view.
     */
    public final int icon;

    public QBlackToastWithIconStyle(@StringRes int icon) {
        this.icon = icon;
    }

    @Override
    public View createView(Context context) {
        View iconView = getIconView(context);
        View contentView = getContentView(context);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        iconView.setLayoutParams(lp);

        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gap of 8dp between glyph and message; these params replace the plain ones set in
        // getContentView.
        lp.topMargin = ScreenUtil.dp2px(context, 8);
        contentView.setLayoutParams(lp);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(iconView);
        layout.addView(contentView);

        Drawable backgroundDrawable = getBackgroundDrawable(context);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackground(backgroundDrawable);
        } else {
            layout.setBackgroundDrawable(backgroundDrawable);
        }

        int horizontalPadding = getHorizontalPadding(context);
        int verticalPadding = getVerticalPadding(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            layout.setPaddingRelative(horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding);
        } else {
            layout.setPadding(horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding);
        }

        return layout;
    }


    public Drawable getBackgroundDrawable(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0xE656596A);

        // 设置 Toast 圆角
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()));
        return drawable;
    }

    public View getContentView(Context context) {
        TextView textView = new TextView(context);
        // Toaster fills the message into the TextView with this id when the created view is a
        // layout rather than a TextView, as here.
        textView.setId(android.R.id.message);
        textView.setGravity(getTextGravity(context));
        textView.setTextColor(getTextColor(context));
        // getTextSize already returns pixels, so the PX unit avoids scaling twice; e.g. at a
        // scaled density of 3, 14sp becomes 42 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize(context));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);

        // 设置提示的背景投影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setZ exists only from API 21, hence the guard above.
            textView.setZ(getTranslationZ(context));
        }
        // Long messages stop at two lines and end in an ellipsis.
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    public int getHorizontalPadding(Context context) {
        // The int cast truncates; e.g. 24dp is 36 px at density 1.5 but 31 px at 1.33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics());
    }

    public View getIconView(Context context) {
        QComponentIconFontView iconFontView = new QComponentIconFontView(context);
        iconFontView.setText(icon);
        iconFontView.setIncludeFontPadding(false);
        // Sized in sp, so the glyph follows the user's font scale along with the message text.
        iconFontView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        iconFontView.setTextColor(Color.WHITE);
        return iconFontView;
    }

    public float getTextSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
    }

    public float getTranslationZ(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, context.getResources().getDisplayMetrics());
    }

    public int getVerticalPadding(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    public int getTextColor(Context context) {
        return Color.WHITE;
    }

    public int getTextGravity(Context context) {
        return Gravity.CENTER;
    }
}
