/*
 * Exposes one of two WebResourceError objects through IEnhWebResourceErrorAdapter, preferring
 * webkitError and falling back to smttError.
 */
package com.obdatix.offline.monitor.impl;

import android.os.Build;
import android.webkit.WebResourceError;

import com.obdatix.offline.monitor.base.IEnhWebResourceErrorAdapter;

public class EnhWebResourceErrorAdapterImpl extends IEnhWebResourceErrorAdapter {
    public WebResourceError webkitError;
    public WebResourceError smttError;

    public EnhWebResourceErrorAdapterImpl(WebResourceError webkitError, WebResourceError smttError) {
        this.webkitError = webkitError;
        this.smttError = smttError;
    }

    @Override
    public String getDescription() {
        // WebResourceError's getters exist only from API 23 (M), so on older versions, or when
        // both errors are null, the description is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != webkitError) {
                return webkitError.getDescription().toString();
            } else if (null != smttError) {
                return smttError.getDescription().toString();
            }
        }
        return null;
    }

    @Override
    public int getErrorCode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (null != webkitError) {
                return webkitError.getErrorCode();
            } else if (null != smttError) {
                return smttError.getErrorCode();
            }
        }
        // -1 means no code was available, for the same reasons that give a null description.
        return -1;
    }
}
