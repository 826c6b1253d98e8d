// Stand-in for the LinkedME deep-link SDK's LinkedME (com.microquation.linkedme.android), with the
// obfuscated member names the code calls (N: the SDK's log tag). Tracking events are only logged.
package com.microquation.linkedme.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class LinkedME {
    public static final String N = "LinkedME";
    private static final LinkedME INSTANCE = new LinkedME();
    private boolean immediate;

    public static LinkedME getInstance() {
        return INSTANCE;
    }

    public LinkedME setImmediate(boolean immediate) {
        this.immediate = immediate;
        return this;
    }

    public void executeTracking(String event, JSONObject properties, Context context) {
        Log.d(N, "tracking " + event + " " + properties);
    }
}
