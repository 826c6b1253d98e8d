// Stand-in for Xiaomi push's PushMessageReceiver (com.xiaomi.mipush.sdk): the receiver the app
// subclasses; no Xiaomi push service sends it anything.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
