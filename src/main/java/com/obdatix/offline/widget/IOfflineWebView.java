/*
 * Declares a one-method contract that implementing classes fulfil with their own destroy
 * behaviour.
 */
package com.obdatix.offline.widget;

public interface IOfflineWebView {
    void destroy();

}
