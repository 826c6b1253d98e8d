/*
 * PopupWindow that, on Android N and later, resizes a MATCH_PARENT-height window before
 * showAsDropDown. Its height becomes the space between the anchor's visible bottom and the bottom
 * of the display.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow 修正版：Android 7.0 起 MATCH_PARENT 高度的弹窗 showAsDropDown 会盖住锚点，
 * 这里把高度改成锚点下方到屏幕底部的距离
 */
public class SimpleFixedPopupwindow extends PopupWindow {

    public SimpleFixedPopupwindow(Context context) {
        super(context);
    }

    public SimpleFixedPopupwindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Only a height still equal to MATCH_PARENT is recomputed; after setHeight the window
        // keeps the number, so later calls reuse it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // For example, a 1920 px display and an anchor whose visible rect ends at 300 give a
            // height of 1620.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
