/*
 * Page services for plugins: subscriber init notice, loading indicator, view lookup, file path
 * registration and navigation bar access.
 */
package com.obdatix.jsbridge.handler;

import android.view.View;

import androidx.annotation.IdRes;

import bridge.core.route.MessageHandler;

public interface IPageHandler {

    void onSubscriberInit(MessageHandler<String> event);

    void showLoading(String msg);

    void dismissLoading();

    <T extends View> T findViewById(@IdRes int iptId);

    String registerFilePath(String key, String filePath);

    IAppNavHandler getIAppNavHandler();

}
