/*
 * Callbacks for host destruction and for host visibility changes.
 */
package com.obdatix.jsbridge.handler;

public interface IHostLifecycle {

    void onHostDestroy();

    void onHostVisibleChanged(boolean visible);
}
