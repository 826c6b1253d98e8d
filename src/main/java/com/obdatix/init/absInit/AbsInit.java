/*
 * Base class for one startup task whose work is split into a main-thread stage and a worker-thread
 * stage. Each stage has an extra hook that runs only once the user has agreed to the privacy
 * policy. performInit and performAsyncInit run the base hook, then the privacy hook when
 * privacyAgree is true; performPrivacyInitOnly and performPrivacyAsyncInitOnly run just the
 * privacy hook later. Four flags make each perform method return early on a repeat call, and a
 * Throwable from any hook is printed, not passed to the caller. With the static ENABLE_LOG on,
 * wall-clock and thread-CPU times are kept for each stage.
 */
package com.obdatix.init.absInit;

import android.app.Application;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

/**
 * <p>
 * 抽象的App通用初始化类。
 * <p>
 * 本类提供可复写的方法 init、privacyAgreeInit、asyncInit、privacyAgreeAsyncInit。
 * 同步初始化先执行 init，同意隐私政策时再执行 privacyAgreeInit；
 * 异步初始化先执行 asyncInit，同意隐私政策时再执行 privacyAgreeAsyncInit。
 * 开启日志时会记录各阶段的耗时。
 */
public abstract class AbsInit implements Init {

    /**
     * Whether enable logging.
     */
    public static boolean ENABLE_LOG;
    /**
     * Set at the start of performInit, before init runs, so a repeat call returns early even if
     * the first one threw.
     */
    public boolean mHasInit = false;
    public boolean mHasAsyncInit = false;
    /**
     * Set by performInit when privacyAgree is true, or by performPrivacyInitOnly; once it is set,
     * performPrivacyInitOnly returns early.
     */
    public boolean mHasPrivacyInit = false;
    public boolean mHasPrivacyAsyncInit = false;
    /**
     * Wall-clock milliseconds from timestamp(); stays -1 until a stage is measured with ENABLE_LOG
     * on.
     */
    public long mInitTime = -1L;
    public long mAsyncInitTime = -1L;
    /**
     * Thread CPU milliseconds from threadTimestamp(): time a hook spends blocked or sleeping
     * counts toward mInitTime but adds little here.
     */
    public long mThreadInitTime = -1L;
    public long mThreadAsyncInitTime = -1L;


    /**
     * Set whether logging is enabled, default disabled.
     *
     * @param enabled boolean
     */
    public static void setEnableLog(boolean enabled) {
        AbsInit.ENABLE_LOG = enabled;
    }

    public static long timestamp() {
        return SystemClock.elapsedRealtime();
    }

    public static long threadTimestamp() {
        return SystemClock.currentThreadTimeMillis();
    }

    /**
     * For example, a tag() of "Push" gives "Push-Async".
     */
    @NonNull
    private String asyncTag() {
        return tag() + "-Async";
    }

    /**
     * 是否需要权限，默认不需要。
     *
     * @return boolean
     */
    public boolean needPermission() {
        return false;
    }

    /**
     * 同步初始化，用户同意隐私政策之后调用。
     * 例如有些初始化需要在用户同意隐私政策之后进行才被允许。
     */
    public void privacyAgreeInit(Application app) {
    }

    /**
     * 同步初始化，在主线程调用。
     */
    public void init(Application app) {
    }

    /**
     * 异步初始化，在工作线程调用。
     */
    public void asyncInit(Application app) {
    }

    /**
     * 异步初始化，用户同意隐私政策之后在工作线程调用。
     */
    public void privacyAgreeAsyncInit(Application app) {
    }

    /**
     * 在这里定义本Init，是不是要接入时再注册。
     * <p>
     * 如果本Init对应的进程不需要进行注册，则直接return那里  return Init.PROCESS_INVALID
     * 本Init仅仅注册接入主进程，则仅仅return那里 return Init.PROCESS_MAIN
     * 本Init仅仅对主进程和AliPush进程注册，则仅仅return那里 return Init.PROCESS_MAIN_ALIPUSH。
     * 本Init仅仅对主进程和主进程之外的所有进程注册，则仅仅return那里 return Init.PROCESS_ALL
     *
     * @return Init.PROCESS_INVALID | Init.PROCESS_MAIN | Init.PROCESS_MAIN_ALIPUSH | Init.PROCESS_MAIN_CORE
     * @see Init#PROCESS_INVALID
     * @see Init#PROCESS_MAIN
     * @see Init#PROCESS_MAIN_ALIPUSH
     * @see Init#PROCESS_MAIN_CORE
     * @see Init#PROCESS_ALL
     */
    @Override
    @Process
    public int process() {
        // The default is the main process only (bit 0x1).
        return Init.PROCESS_MAIN;
    }

    /**
     * synchronized, so two worker threads cannot both get past the mHasAsyncInit check. Throwables
     * from either stage are printed, never rethrown.
     */
    @WorkerThread
    public final synchronized void performAsyncInit(Application app, boolean privacyAgree) {
        if (mHasAsyncInit) {
            return;
        }
        // Marked done before the hooks run, so a hook that throws is not retried by a later call.
        mHasAsyncInit = true;
        long startTimeInitMillis = 0;
        long startTimeInitThreadMillis = 0;
        // Both clocks are read only when logging is on; otherwise the time fields keep their
        // current values.
        if (ENABLE_LOG) {
            startTimeInitThreadMillis = threadTimestamp();
            startTimeInitMillis = timestamp();
        }

        // asyncInit
        try {
            {
                // If asyncInit throws, the privacy hook is skipped and mHasPrivacyAsyncInit stays
                // false, so performPrivacyAsyncInitOnly can still run it.
                asyncInit(app);
                //同意隐私政策的时候，继续进行下面的初始化。
                if (privacyAgree) {
                    mHasPrivacyAsyncInit = true;
                    privacyAgreeAsyncInit(app);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // log time
        if (ENABLE_LOG) {
            // One total covers both hooks and any exception that was printed.
            mAsyncInitTime = timestamp() - startTimeInitMillis;
            mThreadAsyncInitTime = threadTimestamp() - startTimeInitThreadMillis;
        }
    }

    @MainThread
    public final void performInit(Application app, boolean privacyAgree) {
        if (mHasInit) {
            return;
        }
        mHasInit = true;

        long startTimeInitMillis = 0;
        long startTimeInitThreadMillis = 0;
        if (ENABLE_LOG) {
            startTimeInitThreadMillis = threadTimestamp();
            startTimeInitMillis = timestamp();
        }

        // init
        try {

            // init
            {
                {
                    init(app);
                }

                // Same order as performAsyncInit: the privacy hook runs only after init returns
                // normally.
                if (privacyAgree) {
                    mHasPrivacyInit = true;
                    privacyAgreeInit(app);
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // log time
        if (ENABLE_LOG) {
            mInitTime = timestamp() - startTimeInitMillis;
            mThreadInitTime = threadTimestamp() - startTimeInitThreadMillis;
        }
    }

    /**
     * Runs only the privacy async hook, for consent given after performAsyncInit ran with
     * privacyAgree false; it neither checks nor sets mHasAsyncInit.
     */
    public final void performPrivacyAsyncInitOnly(Application app) {
        if (mHasPrivacyAsyncInit) {
            return;
        }
        mHasPrivacyAsyncInit = true;
        long startTimeInitMillis = 0;
        long startTimeInitThreadMillis = 0;
        if (ENABLE_LOG) {
            startTimeInitThreadMillis = threadTimestamp();
            startTimeInitMillis = timestamp();
        }

        // asyncInit
        try {
            {
                privacyAgreeAsyncInit(app);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // log time
        if (ENABLE_LOG) {
            // Adds to the time left by performAsyncInit: for example, 30 ms measured earlier plus
            // 12 ms here gives 42.
            mAsyncInitTime += timestamp() - startTimeInitMillis;
            mThreadAsyncInitTime += threadTimestamp() - startTimeInitThreadMillis;
        }
    }

    /**
     * Main-thread counterpart for privacyAgreeInit; its time is added to mInitTime and
     * mThreadInitTime.
     */
    public final void performPrivacyInitOnly(Application app) {
        if (mHasPrivacyInit) {
            return;
        }
        mHasPrivacyInit = true;

        long startTimeInitMillis = 0;
        long startTimeInitThreadMillis = 0;
        if (ENABLE_LOG) {
            startTimeInitThreadMillis = threadTimestamp();
            startTimeInitMillis = timestamp();
        }

        // init
        try {
            {
                privacyAgreeInit(app);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // log time
        if (ENABLE_LOG) {
            mInitTime += timestamp() - startTimeInitMillis;
            mThreadInitTime += threadTimestamp() - startTimeInitThreadMillis;
        }
    }

    public final long getInitTime() {
        return mInitTime;
    }

    public final long getAsyncInitTime() {
        return mAsyncInitTime;
    }

    public final long getThreadInitTime() {
        return mThreadInitTime;
    }

    public final long getThreadAsyncInitTime() {
        return mThreadAsyncInitTime;
    }

}
