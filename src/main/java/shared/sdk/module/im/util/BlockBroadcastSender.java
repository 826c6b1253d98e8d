package shared.sdk.module.im.util;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Tells the open chat pages, through an in-app broadcast, that the block list changed.
 */
public class BlockBroadcastSender {

    public static final String ACTION_BLOCK_CHANGED = "com.obdatix.im.black.changed";

    public static void sendBlockBroadcast(Context context) {
        if (context == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_BLOCK_CHANGED));
    }
}
