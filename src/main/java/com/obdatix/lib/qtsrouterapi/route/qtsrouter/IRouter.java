/*
 * Fluent routing contract. The with methods add extras or flags and return the router for
 * chaining. A navigation overload then starts the jump, optionally from an Activity with a request
 * code to get a result, and optionally with a callback that reports the outcome.
 */
package com.obdatix.lib.qtsrouterapi.route.qtsrouter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

import java.io.Serializable;
import java.util.ArrayList;

public interface IRouter {

        void navigation();

        void navigation(Context context);

        void navigation(Context context, NavigationCallback callback);

        /**
         * Takes an Activity because a result for requestCode can only be delivered back to one.
         */
        void navigation(Activity mContext, int requestCode);

        void navigation(Activity mContext, int requestCode, NavigationCallback callback);

        /**
         * Returns the concrete router so calls can be chained.
         */
        QtsRouter withBundle(Bundle bundle);

        QtsRouter withFlags(int flag);

        QtsRouter withString(String key, String value);

        QtsRouter withInt(String key, int value);

        QtsRouter withBoolean(String key, boolean value);

        QtsRouter withLong(String key, long value);

        QtsRouter withSerializable(String key, Serializable value);

        QtsRouter withStringArrayListExtra(String key, ArrayList<String> value);

        QtsRouter withChar(String key, char value);

        QtsRouter withShort(String key, short value);

        QtsRouter withByte(String key, byte value);

        /**
         * Arbitrary objects need a serialization step in the implementation, unlike the typed
         * variants.
         */
        QtsRouter withObject(String key, Object value);

        QtsRouter withParcelable(String key, Parcelable value);
}
