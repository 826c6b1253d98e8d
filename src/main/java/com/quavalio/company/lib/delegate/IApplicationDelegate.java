/*
 * Lifecycle callbacks that an application object can hand on to a delegate.
 */
package com.quavalio.company.lib.delegate;

public interface IApplicationDelegate {
    void onCreate();

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
