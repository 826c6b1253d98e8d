/*
 * Hands a tag and bundle to the navigation handler registered on QtsRouter; with none registered,
 * nothing happens.
 */
package com.obdatix.lib.qtsrouterapi.route.util;

import android.os.Bundle;

import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

public class CustomJumpUtil {

    public static void jumpToCustom(String tag, Bundle bundle) {
        if (QtsRouter.getCustomNavigation() != null) {
            QtsRouter.getCustomNavigation().performCustomNavigation(tag, bundle);
        }
    }
}
