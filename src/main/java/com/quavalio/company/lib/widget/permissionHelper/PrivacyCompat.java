/*
 * Returns true only when no last version is cached and the cached privacy flag is empty or exactly
 * "0". Both values are judged empty by QUtils.isEmpty.
 */
package com.quavalio.company.lib.widget.permissionHelper;

import android.content.Context;

import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;

public class PrivacyCompat {
    public static boolean checkPrivacy(Context context) {
        String version = UserCacheUtils.getInstance(context).getLastVersion();
        String privacyShow = UserCacheUtils.getInstance(context).getPrivacyShow();

        if (QUtils.isEmpty(version) && (QUtils.isEmpty(privacyShow) || privacyShow.equals("0"))) {
            return true;
        }
        return false;
    }
}
