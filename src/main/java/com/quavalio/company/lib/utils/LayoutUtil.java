package com.quavalio.company.lib.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Rect;
import android.view.View;

public class LayoutUtil {

    /**
     * Whether some part of the view is shown inside the screen.
     */
    public static boolean isInScreen(View view, Context context) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect screen = new Rect(0, 0, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        Rect rect = new Rect();
        return view.getGlobalVisibleRect(rect) && Rect.intersects(screen, rect);
    }

    /**
     * A rectangle filled with color, its corners rounded by the radii (px) in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public static GradientDrawable setBackGroundCustomer(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        return drawable;
    }
}
