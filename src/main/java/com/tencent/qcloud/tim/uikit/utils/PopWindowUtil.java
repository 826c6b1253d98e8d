/*
 * Shows a view in a focusable popup placed inside the anchor's window.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {

    /** Shows view in a popup at x, y of anchor's window. */
    public static PopupWindow popupWindow(View view, View anchor, int x, int y) {
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // x and y count from the top-left corner of the anchor's window, because the gravity pins
        // the popup to that corner.
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        return popupWindow;
    }
}
