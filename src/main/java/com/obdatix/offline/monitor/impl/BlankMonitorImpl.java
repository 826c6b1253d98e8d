/*
 * Schedules a white-screen check on an EnhOfflineWebView once the page has loaded, and passes the
 * result to the view's onBlankMonitorListener. startBlankMonitor checks the instance flags and the
 * shared static switch. It then picks the offline or online delay from the proxy's isOffline and
 * posts a lazily built BlankMonitorRunnable on the view. The runnable's callback clears
 * isPendingBlankCheck, and after a non-blank result it sets hasCheckedBlank so no further check
 * starts. hasFinishLoadUrl must be set to true before any check can start, and stopBlankMonitor
 * cancels a posted check.
 */
package com.obdatix.offline.monitor.impl;

import androidx.annotation.NonNull;

import com.obdatix.offline.log.OffWebLogManager;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.base.IBlankMonitor;
import com.obdatix.offline.proxy.IOfflineWebViewProxy;
import com.obdatix.offline.utils.BlankMonitorRunnable;
import com.obdatix.offline.widget.EnhOfflineWebView;

/**
 * 白屏检测类
 */
public class BlankMonitorImpl implements IBlankMonitor {
    // 当前时机是否允许检测
    public boolean enable = true;
    // 白屏检测开关，1: 关闭在线白屏检测，2: 关闭离线白屏检测，4: 关闭离线和在线白屏检测
    public static int blankMonitorSwitch = 0;
    /**
     * Static delays in milliseconds, shared by every instance and passed to postDelayed: delay is
     * used for offline pages and onlineMonitorDelay for online ones.
     */
    public static int delay = 5000;
    public static int onlineMonitorDelay = 10000;
    public final EnhOfflineWebView webView;
    public final IOfflineWebViewProxy offlineWebViewProxy;
    public BlankMonitorRunnable blankMonitorRunnable;
    public boolean hasFinishLoadUrl = false;
    /**
     * Stays true from scheduling until the runnable's callback fires, so repeated start calls
     * cannot post a second check.
     */
    public boolean isPendingBlankCheck = false;
    public boolean hasCheckedBlank = false;

    public BlankMonitorImpl(EnhOfflineWebView webView) {
        this.webView = webView;
        offlineWebViewProxy = webView.getOfflineWebViewProxy();
    }

    @Override
    public void setEnableBlankMonitor(boolean enable) {
        this.enable = enable;
    }

    public void setHasFinishLoadUrl(boolean hasFinishLoadUrl) {
        this.hasFinishLoadUrl = hasFinishLoadUrl;
    }

    @Override
    public void startBlankMonitor() {
        if (enable
                && !isPendingBlankCheck
                && webView != null
                && blankMonitorSwitch != 4
                && hasFinishLoadUrl
                && !hasCheckedBlank) {
            if (offlineWebViewProxy.isOffline()) { // fit离线
                OfflineWebLog.d("白屏检测", "当前为离线白屏检测");
                // Any switch value other than 2 and 4, including the default 0, lets the offline
                // check run.
                if (blankMonitorSwitch != 2) {
                    isPendingBlankCheck = true;
                    int handlerDelay = delay;
                    // The first check waits 8000 ms longer, so by default an offline first check
                    // runs after 5000 + 8000 = 13000 ms.
                    if (BlankMonitorRunnable.Companion.isFirstBlankCheck()) {
                        handlerDelay += 8000;
                    }
                    if (blankMonitorRunnable == null) {
                        initBlankMonitorRunnable();
                    }
                    webView.postDelayed(blankMonitorRunnable, handlerDelay);
                } else {
                    OfflineWebLog.d("白屏检测", "未开始检测，因为开关关闭，当前开关状态为：" + blankMonitorSwitch);
                }
            } else { // fit在线
                OfflineWebLog.d("白屏检测", "当前为在线白屏检测");
                if (blankMonitorSwitch != 1) {
                    isPendingBlankCheck = true;
                    int handlerDelay = onlineMonitorDelay;
                    if (BlankMonitorRunnable.Companion.isFirstBlankCheck()) {
                        // With the defaults, an online first check runs after 10000 + 8000 = 18000
                        // ms.
                        handlerDelay += 8000;
                    }
                    if (blankMonitorRunnable == null) {
                        initBlankMonitorRunnable();
                    }
                    webView.postDelayed(blankMonitorRunnable, handlerDelay);
                } else {
                    OfflineWebLog.d("白屏检测", "未开始检测，因为开关关闭，当前开关状态为：" + blankMonitorSwitch);
                }
            }
        } else {
            if (OffWebLogManager.isLogDebug()) {
                OfflineWebLog.d("BlankMonitor", getFailReason().toString());
            }
        }
    }

    @NonNull
    private StringBuilder getFailReason() {
        StringBuilder sb = new StringBuilder("未能开始检测,原因是：");
        if (!enable) {
            sb.append("当前检测时机不允许检测");
        } else if (!hasFinishLoadUrl) {
            sb.append("h5页面进度未加载到100%");
        } else if (isPendingBlankCheck) {
            sb.append("当前正在白屏检测中");
        } else if (hasCheckedBlank) {
            sb.append("当前容器已经检测过白屏");
        } else {
            sb.append("当前开关未开启,");
            sb.append("开关状态为:").append(blankMonitorSwitch);
        }
        return sb;
    }

    private void initBlankMonitorRunnable() {
        blankMonitorRunnable = new BlankMonitorRunnable(webView, offlineWebViewProxy, (isBlank, isStopped) -> {
            // A stopped run does not call the listener; a result is posted to the view so the
            // listener runs through the view's queue.
            if (!isStopped) {
                if (webView.onBlankMonitorListener != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.onBlankMonitorListener.onBlankMonitor(isBlank);
                        }
                    });
                }
            }
            // A blank result leaves hasCheckedBlank false, so a later startBlankMonitor can check
            // again.
            if (!isBlank) {
                hasCheckedBlank = true;
            }
            isPendingBlankCheck = false;
            return null;
        });
    }

    @Override
    public void stopBlankMonitor() {
        // Stops the runnable and removes any pending post; it does nothing if no check was ever
        // scheduled.
        if (webView != null && blankMonitorRunnable != null) {
            blankMonitorRunnable.stop();
            webView.removeCallbacks(blankMonitorRunnable);
        }
    }
}
