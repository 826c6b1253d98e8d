// Stand-in for the LinkedME analytics SDK's logger (sdk.analytics.client.core.log.Logger): debug lines go to logcat.
package sdk.analytics.client.core.log;

import android.util.Log;

public class Logger {

    public static void Debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
