// Stand-in for the ZX SDK's ZXManager (com.zx.sdk.api): init does nothing.
package com.zx.sdk.api;

import android.content.Context;

public class ZXManager {

    public static void init(Context context) {
    }
}
