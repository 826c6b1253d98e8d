/*
 * Declares a popup window that fills its parent in both dimensions but supplies no root view and
 * does no view setup of its own.
 */
package com.quavalio.component.user.widget.popupwindow;

import android.view.View;
import android.view.ViewGroup;

import com.quavalio.company.lib.widget.popupwindow.BasePopupWindow;

public class ClearLoginPhonePopupWindow extends BasePopupWindow {

    public ClearLoginPhonePopupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    public void initView() {

    }
}
