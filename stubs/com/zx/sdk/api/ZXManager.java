// Stand-in for the ZX SDK's ZXManager (com.zx.sdk.api): init does nothing, and no device id can be had
// on this machine, so an id request fails.
package com.zx.sdk.api;

import android.content.Context;

public class ZXManager {

    public static final int CODE_UNSUPPORTED = -1;

    public static void init(Context context) {
    }

    public static void getZXID(ZXIDListener listener) {
        if (listener != null) {
            listener.onFailed(CODE_UNSUPPORTED, "no ZX id on this device");
        }
    }
}
