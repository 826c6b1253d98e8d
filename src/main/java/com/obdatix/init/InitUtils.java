/*
 * Provides process and launch helpers for the init framework. getCurrentProcess maps the running
 * process to an Init process constant, and matchProcess decides whether a task belongs in the
 * current process. recordLaunchReason reads a launch reason by reflection from the main looper's
 * queue. mLaunchReason is shared static state: recordLaunchReason sets it, getLaunchReason reads
 * it, and it stays null until recorded.
 */
package com.obdatix.init;

import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import androidx.annotation.NonNull;

import com.obdatix.common.util.SystemUtil;
import com.obdatix.init.absInit.AbsInit;
import com.obdatix.init.absInit.Init;

import java.lang.reflect.Field;

public final class InitUtils {
    /**
     * 应用启动的reason
     */
    public static String mLaunchReason;

    /**
     * 获得当前所在的进程
     */
    public static int getCurrentProcess(@NonNull Application context) {
        String processName = SystemUtil.getProcessName(context);
        // Checks run in order: the main process (null suffix), then the ":channel" and ":core"
        // processes; any other process gives PROCESS_INVALID.
        if (SystemUtil.isCurrentProcess(processName, context, null)) {
            return Init.PROCESS_MAIN;
        } else if (SystemUtil.isCurrentProcess(processName, context, ":channel")) {
            return Init.PROCESS_MAIN_ALIPUSH;
        } else if (SystemUtil.isCurrentProcess(processName, context, ":core")) {
            return Init.PROCESS_MAIN_CORE;
        } else {
            return Init.PROCESS_INVALID;
        }
    }

    public static String getLaunchReason() {
        return mLaunchReason;
    }

    /**
     * 判断是否为主进程
     */
    public static boolean isMainProcess(@NonNull Application context) {
        String processName = SystemUtil.getProcessName(context);
        if (SystemUtil.isCurrentProcess(processName, context, null)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据当前进程匹配需要的进程是否包括
     */
    public static boolean matchProcess(int currentProcess, @NonNull Init init) {
        int process = init.process();
        switch (process) {
            case Init.PROCESS_MAIN:
                return currentProcess == Init.PROCESS_MAIN;
            case Init.PROCESS_MAIN_CORE:
            case Init.PROCESS_MAIN_ALIPUSH:
                // Core and channel tasks are kept in their own process and also in the main
                // process; a PROCESS_MAIN_CORE task is kept when the current process is
                // PROCESS_MAIN but dropped in the ":channel" process.
                return currentProcess == process || currentProcess == Init.PROCESS_MAIN;
            case Init.PROCESS_ALL:
                return true;
            case Init.PROCESS_INVALID:
                // When ENABLE_LOG is true, a task that declares PROCESS_INVALID throws instead of
                // being skipped.
                if (AbsInit.ENABLE_LOG) {
                    throw new RuntimeException("进程信息未初始化前请勿添加初始化项");
                }
                return false;
            default:
                return false;
        }
    }

    public static void recordLaunchReason(Application application) {
        // Only the main process records a reason; it reads the private fields Looper.mQueue,
        // MessageQueue.mMessages and Message.obj by reflection. Any failure, such as a missing
        // field or an empty queue, is swallowed and leaves mLaunchReason unchanged.
        try {
            if (!isMainProcess(application)) {
                return;
            }
            // 读取主线程消息队列中首条消息的obj作为启动原因
            Field mQueue = Looper.class.getDeclaredField("mQueue");
            mQueue.setAccessible(true);
            Object queue = mQueue.get(application.getMainLooper());
            Field mMessages = MessageQueue.class.getDeclaredField("mMessages");
            mMessages.setAccessible(true);
            Object o = mMessages.get(queue);
            Field obj = Message.class.getDeclaredField("obj");
            obj.setAccessible(true);
            Object b = obj.get(o);
            // A null obj also leaves any earlier value in place.
            if (b != null) {
                mLaunchReason = b.toString();
            }
        } catch (Throwable e) {
        }
    }

}
