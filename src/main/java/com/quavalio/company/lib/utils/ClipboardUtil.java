/*
 * Puts the text on the primary clip under the label "text" and shows a short toast; when the
 * clipboard service is unavailable nothing is copied and no toast appears.
 */
package com.quavalio.company.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the system clipboard and says so.
 */
public class ClipboardUtil {

    public static void clipboardCopyText(Context context, CharSequence text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
            ToastUtils.showShortToast("已复制");
        }
    }
}
