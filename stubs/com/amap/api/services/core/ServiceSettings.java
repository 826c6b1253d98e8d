// Stand-in for AMap search's ServiceSettings (com.amap.api.services.core): records the privacy flags.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    static boolean privacyShown;
    static boolean privacyAgreed;

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public static boolean isPrivacyAgreed() {
        return privacyShown && privacyAgreed;
    }
}
