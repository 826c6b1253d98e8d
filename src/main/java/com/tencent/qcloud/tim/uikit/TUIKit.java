package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.quavalio.company.lib.utils.QUtils;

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

    public static Context getAppContext() {
        return QUtils.getContext();
    }
}
