/*
 * Decides when a launch screen may move on while the request for offline-package config runs. On
 * first use, registerUpdateListener starts the request through requestUpdate, or else attaches to
 * one already in flight, and arms a countdown. The request callbacks set updateStatus and call
 * skip, which cancels the countdown and calls the listener's onSkip on the main thread. Only the
 * request and forced-update states hold the screen, and only until timeoutMillis have passed since
 * startTime. onDestroy cancels the countdown and drops the listener when the screen goes away.
 */
package com.obdatix.offline;

import android.os.Looper;

import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.OfflineHandlerUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 离线包main启动首个activity的更新管理
 */
public class OffUpdateStatusManager {

    /**
     * Status codes stored in updateStatus; only REQUEST_CONFIG and UPDATING_FORCE keep canSkip
     * false before the timeout.
     */
    public static final int UPDATE_STATUS_NONE = 0;
    public static final int UPDATE_STATUS_UP_TO_DATE = 1;
    public static final int UPDATE_STATUS_REQUEST_CONFIG = 2;
    public static final int UPDATE_STATUS_UPDATING = 3;
    public static final int UPDATE_STATUS_UPDATING_FORCE = 4;
    public static final int UPDATE_STATUS_FINISH = 5;
    public static final int UPDATE_STATUS_UPDATE_FAILED = 6;

    public int updateStatus = 0;
    public long startTime;
    public Listener mListener;
    public Disposable countdownSubscribe;
    /**
     * Default wait cap in milliseconds; registerUpdateListener overwrites it with the timeout
     * passed in.
     */
    public int timeoutMillis = 5000;

    /**
     * 检测是否可以跳过
     */
    public boolean canSkip() {
        // True unless a config request or a forced update is running, and true anyway once the
        // timeout has passed, for example REQUEST_CONFIG at 6000 ms with a 5000 ms cap.
        return !(updateStatus == UPDATE_STATUS_REQUEST_CONFIG
                || updateStatus == UPDATE_STATUS_UPDATING_FORCE) || isTimeOut();
    }

    /**
     * 开启超时倒计时
     */
    public void countdownCallback(final int timeout) {
        // Waits only for the time left since startTime, so a timeout of 5000 with 1200 elapsed
        // arms a 3800 ms timer; a timeout of zero or less skips at once.
        if (timeout > 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed >= timeout) {
                skip();
                return;
            }
            long time = timeout - elapsed;
            // Disposing the earlier timer keeps a single countdown alive, so repeated
            // registrations do not stack timers.
            if (countdownSubscribe != null) {
                countdownSubscribe.dispose();
            }
            // take(1) turns the interval into a one-shot timer, and its callback is delivered on
            // the main thread.
            countdownSubscribe = Observable.interval(time, time, TimeUnit.MILLISECONDS)
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            skip();
                            OfflineWebLog.report(OfflineWebLog.newLog("APPLaunchUpdateOffPkg")
                                    .appendMsg("等待" + timeout + "ms超时")
                                    .appendDuration(System.currentTimeMillis() - startTime)
                            );
                        }
                    });
        } else {
            skip();
        }
    }

    public boolean isTimeOut() {
        // A startTime of 0 means no request has been marked yet, so nothing times out.
        return startTime > 0 && (System.currentTimeMillis() - startTime) >= timeoutMillis;
    }

    /**
     * 在退出过程中及时消除防止内存泄漏
     * activity destroy时调用
     */
    public void onDestroy() {
        if (countdownSubscribe != null) {
            countdownSubscribe.dispose();
        }
        mListener = null;
    }


    /**
     * 使用当前超时时间注册更新监听
     */
    public void registerUpdateListener(Listener listener) {
        registerUpdateListener(listener, timeoutMillis);
    }

    /**
     * 请求离线包配置，并根据回调更新状态
     */
    public void requestUpdate() {
        if (updateStatus == UPDATE_STATUS_REQUEST_CONFIG) {
            //防重：已在请求中
            return;
        }
        updateStatus = UPDATE_STATUS_REQUEST_CONFIG;

        // Each callback records its outcome in updateStatus, which canSkip and later
        // registerUpdateListener calls read.
        OfflinePkgManager.requestConfig(true, new IOffPkgUpdateListener() {
            @Override
            public void onError(OfflineProjectInfo configInfo, Throwable throwable) {
                //接口请求失败、发生异常等情况
                updateStatus = UPDATE_STATUS_UPDATE_FAILED;
                //请求失败，直接跳过
                skip();
                OfflineWebLog.report(OfflineWebLog.newLog("APPLaunchUpdateOffPkg")
                        .appendProjectName(configInfo != null ? configInfo.name : "")
                        .appendCode(0)
                        .appendDuration(System.currentTimeMillis() - startTime)
                );
            }

            @Override
            public void onFinish(OfflineProjectInfo configInfo) {
                //更新结束，配置缓存完成
                updateStatus = UPDATE_STATUS_FINISH;
                //更新完毕，跳转页面
                skip();
                OfflineWebLog.report(OfflineWebLog.newLog("APPLaunchUpdateOffPkg")
                        .appendProjectName(configInfo == null ? "" : configInfo.name)
                        .appendCode(1)
                        .appendDuration(System.currentTimeMillis() - startTime)
                );
            }

            @Override
            public void onStartUpdate(OfflineUpdateInfo configInfo) {
                //开始执行更新，强制更新时继续等待
                try {
                    // Only forced updates keep waiting without calling skip, leaving the countdown
                    // or a later callback to release the screen. A null configInfo throws before
                    // updateStatus changes and is only logged.
                    if (configInfo.forceUpdate) {
                        updateStatus = UPDATE_STATUS_UPDATING_FORCE;
                    } else {
                        updateStatus = UPDATE_STATUS_UPDATING;
                        skip();
                    }
                    OfflineWebLog.report(OfflineWebLog.newLog("APPLaunchUpdateOffPkg")
                            .appendLevel(configInfo.forceUpdate ? 1 : 2)
                            .appendProjectName(configInfo.project.name));
                } catch (Exception e) {
                    e.printStackTrace();
                    OfflineWebLog.e("", e);
                }
            }

            @Override
            public void onUpToDate() {
                //离线包已经是最新  || 不满足开启离线包检测标记
                updateStatus = UPDATE_STATUS_UP_TO_DATE;
                skip();
            }
        });
    }

    /**
     * 取消倒计时，并在主线程回调跳过
     */
    public void skip() {
        if (countdownSubscribe != null) {
            countdownSubscribe.dispose();
        }
        // Off the main thread, onSkip is posted to the UI thread and mListener is read only when
        // it runs, so a listener cleared by onDestroy in between is not called.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            OfflineHandlerUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onSkip();
                    }
                }
            });
        } else {
            if (mListener != null) {
                mListener.onSkip();
            }
        }
    }

    /**
     * 标记更新开始
     */
    public void startAndMark() {
        // startTime is set right after the request is issued, and the countdown and timeout are
        // measured from this point.
        requestUpdate();
        startTime = System.currentTimeMillis();
    }


    /**
     * main 启动更新
     * 设置最大超时时间
     */
    public void registerUpdateListener(final Listener listener, final int timeout) {
        // The new listener and timeout replace earlier ones. NONE starts the request and the
        // countdown, a running request or forced update only rearms the countdown, and any settled
        // state skips at once.
        this.mListener = listener;
        this.timeoutMillis = timeout;
        //更新状态判断
        if (updateStatus == UPDATE_STATUS_NONE) {
            startAndMark();
            countdownCallback(timeout);
        } else if (updateStatus == UPDATE_STATUS_REQUEST_CONFIG || updateStatus == UPDATE_STATUS_UPDATING_FORCE) {
            //已经开始请求，开启计时跳过功能
            countdownCallback(timeout);
        } else {
            skip();
        }
    }


    /**
     * onSkip may be called more than once, since the timer and each request callback call skip on
     * their own.
     */
    public interface Listener {
        void onSkip();
    }

}
