// Stand-in for the LinkedME deep-link SDK's inner logger (sdk.deeplink.android.core.log.SdkLog): lines go to logcat.
package sdk.deeplink.android.core.log;

import android.util.Log;

public class SdkLog {

    public static void DebugInner(String msg) {
        Log.d("LinkedME", String.valueOf(msg));
    }
}
