/*
 * Start, stop and enable switch for white-screen detection on a page.
 */
package com.obdatix.offline.monitor.base;

/**
 * 白屏监控
 */
public interface IBlankMonitor {
    void startBlankMonitor();

    void stopBlankMonitor();

    void setEnableBlankMonitor(boolean enableBlankMonitor);
}
