package com.quavalio.company.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Views for empty and loading lists, and a rounded background.
 */
public class ViewUtil {

    /**
     * A view the size of the parent with desc centred in it, for a list with no items.
     */
    public static View getEmptyViewWithDesc(Context context, ViewGroup parent, String desc) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                parent != null && parent.getHeight() > 0 ? parent.getHeight() : ViewGroup.LayoutParams.MATCH_PARENT));
        TextView textView = new TextView(context);
        textView.setText(desc);
        textView.setTextColor(Color.parseColor("#808999"));
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        return layout;
    }

    public static View getEmptyViewWithDesc(Context context, ViewGroup parent, @StringRes int desc) {
        return getEmptyViewWithDesc(context, parent, context.getString(desc));
    }

    /**
     * The view a list shows while its first page loads.
     */
    public static View getListDefaultView(Context context, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(new ProgressBar(context));
        return layout;
    }

    /**
     * A rectangle with the given corner radius (px), fill colour and a 1px stroke.
     */
    public static GradientDrawable setRadiuGround(int radius, int color, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    /**
     * A rectangle with the given corner radii (px, as GradientDrawable.setCornerRadii takes them),
     * filled with color and a 1px stroke in strokeColor.
     */
    public static GradientDrawable setRadiuGround(int strokeColor, float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }
}
