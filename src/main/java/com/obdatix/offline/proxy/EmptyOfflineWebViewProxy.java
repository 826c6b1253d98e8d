/*
 * Pass-through proxy for when the offline switch is off: URLs load unchanged, reload and destroy
 * do nothing, isOffline is false, the offline and simple URLs are null and getBisName is empty.
 */
package com.obdatix.offline.proxy;

/**
 * 离线包开关关闭时采用此代理
 */
public class EmptyOfflineWebViewProxy implements IOfflineWebViewProxy {
    public String oUrl;
    @Override
    public String loadUrl(String url) {
        // Only URLs beginning with "http" (which covers https) are kept for getOriginalUrl, which
        // returns null until one arrives.
        if (url.startsWith("http") || url.startsWith("https")) {
            oUrl = url;
        }
        return url;
    }

    @Override
    public void reLoadUrl(boolean isRecordCurrentUrl) {

    }

    @Override
    public String getOfflineUrl() {
        return null;
    }

    @Override
    public String getSimpleUrl() {
        return null;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public String getOriginalUrl() {
        return oUrl;
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getBisName() {
        return "";
    }
}
