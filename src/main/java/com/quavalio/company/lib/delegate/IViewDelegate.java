/*
 * Contract for a screen helper: loading dialog, toasts, logging, view visibility, access to the
 * cache, a statistics hook, and lifecycle calls that the host screen forwards to it.
 */
package com.quavalio.company.lib.delegate;

import android.view.View;

import com.quavalio.company.lib.cache.ACache;

public interface IViewDelegate {
    void dismissLoading();

    ACache getACache();

    void onCreate();

    void onDestory();

    void onPause();

    void onResume();

    void printLog(String tag, String str);

    void setGone(boolean isGone, View view);

    void setInvisible(View view);

    void setVisible(boolean isVisible, View view);

    void showLoading();

    void showLoading(String title);

    void showLongToast(int msgId);

    void showLongToast(String msg);

    void showShortToast(int msgId);

    void showShortToast(String msg);

    void singlePointStatistics(Object obj);
}
