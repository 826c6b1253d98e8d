package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import android.text.TextUtils;

import com.quavalio.company.lib.utils.QUtils;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The UI kit's globals: the client type (1 company, 2 student) and the application context.
 */
public class TUIKit {

    private static int sClientType = 1;

    public static int getClientType() {
        return sClientType;
    }

    public static void setClientType(int clientType) {
        sClientType = clientType;
    }

    /** Browsing without an IM login. */
    public static boolean isGuest() {
        return TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser());
    }

    public static Context getAppContext() {
        return QUtils.getContext();
    }
}
