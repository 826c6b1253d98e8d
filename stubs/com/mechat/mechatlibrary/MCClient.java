// Stand-in for the Mechat customer-service SDK (com.mechat.mechatlibrary.MCClient): no service on
// the JVM, so init reports a failure and no conversation screen opens.
package com.mechat.mechatlibrary;

import android.content.Context;

import com.mechat.mechatlibrary.callback.OnInitCallback;

public class MCClient {
    private static final MCClient INSTANCE = new MCClient();

    public static MCClient getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) callback.onFailed("no customer service on this device");
    }

    public void startMCConversationActivity(Context context) {
    }
}
