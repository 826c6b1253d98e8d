/*
 * Wraps an ARouter Postcard built for one path. Each with method forwards to it and returns this
 * for chaining, and each navigation overload forwards to the matching Postcard method. A static
 * init must run before any QtsRouter is built, since the constructor asks ARouter's singleton for
 * a Postcard. The init overloads can also store a custom-navigation hook or a mini-program type in
 * static fields shared by all instances.
 */
package com.obdatix.lib.qtsrouterapi.route.qtsrouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;

public class QtsRouter implements IRouter {


    /**
     * Static and shared by all routers. In this class it is only stored and returned, never
     * invoked.
     */
    public static QtsRouter.ICustomNavigation mCustomNavigation;

    public Postcard mPostcard;
    public String mPath;

    /**
     * Set only by the init overload taking an int, otherwise 0.
     */
    public static int MINIPROGRAM_TYPE;

    public QtsRouter(String path) {
        mPath = path;
        // One postcard per instance, so extras added by the with methods accumulate on it until
        // navigation.
        mPostcard = ARouter.getInstance().build(path);
    }

    public static void init(Application application) {
        ARouter.init(application);
    }

    /**
     * Each init overload initializes ARouter itself, so an app calls just one of them.
     */
    public static void init(Application application, QtsRouter.ICustomNavigation customNavigation) {
        ARouter.init(application);
        mCustomNavigation = customNavigation;
    }

    public static void init(Application application, int type) {
        ARouter.init(application);
        MINIPROGRAM_TYPE = type;
    }

    public static ICustomNavigation getCustomNavigation() {
        return mCustomNavigation;
    }

    public static void setCustomNavigation(ICustomNavigation customNavigation) {
        mCustomNavigation = customNavigation;
    }

    public static QtsRouter newInstance(String path) {
        return new QtsRouter(path);
    }

    /**
     * Lets ARouter fill the activity's annotated fields from its intent extras.
     */
    public static void inject(Activity activity) {
        ARouter.getInstance().inject(activity);
    }

    public static interface ICustomNavigation {
        public void performCustomNavigation(String path, Bundle bundle);
    }

    @Override
    public void navigation() {
        // With no context, ARouter falls back to the application context it was initialized with.
        mPostcard.navigation();
    }

    @Override
    public void navigation(Context context) {
        mPostcard.navigation(context);
    }

    @Override
    public void navigation(Context context, NavigationCallback callback) {
        mPostcard.navigation(context, callback);
    }

    @Override
    public void navigation(Activity mContext, int requestCode) {
        // ARouter starts for a result only when requestCode is zero or more.
        mPostcard.navigation(mContext, requestCode);
    }

    @Override
    public void navigation(Activity mContext, int requestCode, NavigationCallback callback) {
        mPostcard.navigation(mContext, requestCode, callback);
    }

    @Override
    public QtsRouter withBundle(Bundle bundle) {
        // ARouter replaces its extras bundle with a non-null argument instead of merging. Extras
        // added earlier are lost, so call this before other with methods.
        mPostcard.with(bundle);
        return this;
    }

    @Override
    public QtsRouter withFlags(int flag) {
        // Sets the flags value outright, replacing any flags set before.
        mPostcard.withFlags(flag);
        return this;
    }

    @Override
    public QtsRouter withString(String key, String value) {
        mPostcard.withString(key, value);
        return this;
    }

    @Override
    public QtsRouter withInt(String key, int value) {
        mPostcard.withInt(key, value);
        return this;
    }

    @Override
    public QtsRouter withBoolean(String key, boolean value) {
        mPostcard.withBoolean(key, value);
        return this;
    }

    @Override
    public QtsRouter withLong(String key, long value) {
        mPostcard.withLong(key, value);
        return this;
    }

    @Override
    public QtsRouter withSerializable(String key, Serializable value) {
        mPostcard.withSerializable(key, value);
        return this;
    }

    @Override
    public QtsRouter withStringArrayListExtra(String key, ArrayList<String> value) {
        mPostcard.withStringArrayList(key, value);
        return this;
    }

    @Override
    public QtsRouter withChar(String key, char value) {
        mPostcard.withChar(key, value);
        return this;

    }

    @Override
    public QtsRouter withShort(String key, short value) {
        mPostcard.withShort(key, value);
        return this;
    }

    @Override
    public QtsRouter withByte(String key, byte value) {
        mPostcard.withByte(key, value);
        return this;
    }

    @Override
    public QtsRouter withObject(String key, Object value) {
        // ARouter converts the object to a string through its SerializationService, which the app
        // must register.
        mPostcard.withObject(key, value);
        return this;
    }

    @Override
    public QtsRouter withParcelable(String key, Parcelable value) {
        mPostcard.withParcelable(key, value);
        return this;
    }
}
