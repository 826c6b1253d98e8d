/*
 * Base for popups whose subclasses supply the content view through getRootView and set it up in
 * initView. The context constructor calls getRootView and then initView before the subclass
 * constructor body runs, so both may rely only on mContext and mContentView. showAtBottom places
 * the window at coordinates that QUtils computes from the anchor and content views.
 */
package com.quavalio.company.lib.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavalio.company.lib.utils.QUtils;

public abstract class BasePopupWindow extends PopupWindow {
    public Context mContext;

    public View mContentView;
    public abstract View getRootView();

    public abstract void initView();


    public BasePopupWindow() {
    }

    public BasePopupWindow(Context context) {
        mContext = context;
        mContentView = getRootView();
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }


    public void showAtBottom(Activity activity, View anchorView) {
        int[] locations = QUtils.calculatePopWindowPos(activity, anchorView, mContentView);
        // Without computed coordinates, the popup opens at the window's top-left corner.
        if (locations == null) {
            locations = new int[2];
            locations[0] = 0;
            locations[1] = 0;
        }

        // 根据anchor坐标调整位置
        showAtLocation(anchorView, Gravity.TOP | Gravity.START, locations[0], locations[1]);
    }
}
