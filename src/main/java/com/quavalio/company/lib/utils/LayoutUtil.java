package com.quavalio.company.lib.utils;

import android.content.Context;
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
}
