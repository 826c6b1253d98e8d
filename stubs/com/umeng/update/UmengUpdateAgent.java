// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): no app store here, so a
// check always answers "no update" (status 1) and no update dialog is ever shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;
    private static UmengDialogButtonListener dialogListener;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }

    public static void forceUpdate(Context context) {
        if (updateListener != null) updateListener.onUpdateReturned(1, null);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
