package com.obdatix.offline.widget;

/**
 * A page that can load its original (online) url again, after its offline package was replaced.
 */
public interface ReloadOfflineWebView extends IOfflineWebView {

    void reloadOfflineWeb();
}
