/*
 * Registers and unregisters a receiver with the local broadcast manager, for the
 * block-list-changed action only. Both methods do nothing when the context or the receiver is
 * null. Each registration should be paired with an unregister of the same receiver.
 */
package app.shared.core.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.sdk.module.im.util.BlockBroadcastSender;

/**
 * Listens to the in-app broadcast that BlockBroadcastSender sends when the block list changes.
 */
public class ImReceiverUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        // Local broadcasts stay inside the app's own process.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(BlockBroadcastSender.ACTION_BLOCK_CHANGED));
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
