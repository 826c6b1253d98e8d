// Stand-in for Getui push's PushService (com.igexin.sdk): the push service the app subclasses; it
// binds nothing and receives nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
