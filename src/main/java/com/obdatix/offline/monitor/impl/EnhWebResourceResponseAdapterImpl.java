/*
 * Wraps up to two WebResourceResponse objects behind IEnhWebResourceResponseAdapter, reading from
 * webkitResponse when it is set and otherwise from smttResponse.
 */
package com.obdatix.offline.monitor.impl;

import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.obdatix.offline.monitor.base.IEnhWebResourceResponseAdapter;

public final class EnhWebResourceResponseAdapterImpl implements IEnhWebResourceResponseAdapter {
    @Nullable
    public WebResourceResponse webkitResponse;
    @Nullable
    public WebResourceResponse smttResponse;

    public EnhWebResourceResponseAdapterImpl(@Nullable WebResourceResponse webkitResponse, @Nullable WebResourceResponse smttResponse) {
        this.webkitResponse = webkitResponse;
        this.smttResponse = smttResponse;
    }

    @Override
    @Nullable
    public String getReasonPhrase() {
        // If both responses are null the phrase is null; a set webkitResponse is used even when
        // its own phrase is null.
        if (null != webkitResponse) {
            return webkitResponse.getReasonPhrase();
        } else if (null != smttResponse) {
            return smttResponse.getReasonPhrase();
        }
        return null;
    }

    @Override
    public int getStatusCode() {
        if (null != webkitResponse) {
            return webkitResponse.getStatusCode();
        } else if (null != smttResponse) {
            return smttResponse.getStatusCode();
        }
        // -1 means there was no response to read a status code from.
        return -1;
    }
}
