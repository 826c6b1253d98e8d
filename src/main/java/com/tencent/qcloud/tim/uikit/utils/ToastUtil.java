/*
 * Shows a short toast through the application context from QUtils.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.quavalio.company.lib.utils.QUtils;

/**
 * 短提示（IM 界面用）
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        Toast.makeText(QUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
