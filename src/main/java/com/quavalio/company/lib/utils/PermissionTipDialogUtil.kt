/*
 * Tracks whether a permission tip dialog was shown today by storing today's date string under a
 * caller-supplied preference key, and builds that dialog. Callers check isTodayShowTipDialog, show
 * the dialog, then call todayHasShowTipDialog so later checks on the same day return true.
 */
package com.quavalio.company.lib.utils

import android.content.Context
import android.text.TextUtils
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog
import java.text.SimpleDateFormat
import java.util.Date

class PermissionTipDialogUtil {
    companion object {

        /**
         * The day-only pattern makes every time on the same local date format to one string, so
         * 09:00 and 23:59 on one day compare equal.
         */
        val dayFormat: SimpleDateFormat by lazy {
            SimpleDateFormat("yyyy-MM-dd")
        }

        // The key holds the date on which the tip dialog was last shown
        @JvmStatic
        fun isTodayShowTipDialog(key: String): Boolean {
            val dateStr = PreferenceHolder.getString(key)
            // A key that was never written counts as not shown today.
            if (TextUtils.isEmpty(dateStr)) {
                return false
            }

            val todayStr = dayFormat.format(Date())
            return dateStr.equals(todayStr)
        }

        @JvmStatic
        fun showPermissionDialog(context: Context, content: String, listener: QtsNormalDialog.OnBottomBtnClickListener) {
            showPermissionDialog(context, "权限说明", content, listener)
        }

        @JvmStatic
        fun showPermissionDialog(context: Context, title: String, content: String, listener: QtsNormalDialog.OnBottomBtnClickListener) {
            QtsNormalDialog(context).apply {
                setTitle(title)
                setContentStr(content)
                setClickListener("立即开启", "暂不开启", listener)
                // The dialog closes only through one of its two bottom buttons, not by tapping
                // outside.
                setCanceledOnTouchOutside(false)
            }.show()
        }

        @JvmStatic
        fun todayHasShowTipDialog(key: String) {
            val todayStr = dayFormat.format(Date())
            PreferenceHolder.putString(key, todayStr)
        }
    }
}
