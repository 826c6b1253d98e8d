/*
 * Runs a list of AbsInit startup tasks in phases. Subclasses fill the list in onAddInit; each
 * task's synchronous step runs on the calling thread and its async step on the supplied executor.
 * Tasks are filtered twice, by process when added and by permission when run, so
 * initOnApplicationCreate sets the current process before onAddInit adds anything.
 * initOnPermissionGranted and initOnPrivacyAgree replay later phases over the same list, and
 * onInitComplete fires on the executor thread after an async pass.
 */
package com.obdatix.init;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.obdatix.init.absInit.AbsInit;
import com.obdatix.init.absInit.Init;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public abstract class InitManager {
    /**
     * 初始化项，存放List{@link AbsInit}
     */
    public final List<AbsInit> mList;
    /**
     * 当前进程
     */
    public int mCurrentProcess;
    /**
     * 当前是否拥有权限
     */
    public boolean mHasPermission;
    /**
     * 对应的Init类型
     */
    public final String mName;
    /**
     * 异步（主线程初始化后执行）执行器
     */
    @NonNull
    public final Executor mAsyncExecutor;

    public InitManager(@NonNull Executor executor) {
        mList = new LinkedList<>();
        // Until initOnApplicationCreate sets the real process, add() keeps only tasks whose
        // process is PROCESS_ALL.
        mCurrentProcess = Init.PROCESS_INVALID;
        mHasPermission = true;
        // Calls the overridable toString(), so a subclass name appears in logInitTime headers; the
        // override runs before the subclass's own fields are initialized.
        mName = toString();
        mAsyncExecutor = executor;
    }

    public static boolean matchPermission(boolean hasPermission, AbsInit init) {
        // A task runs when permission is held or when it needs none; hasPermission false with
        // needPermission true gives false.
        return hasPermission || !init.needPermission();
    }

    /**
     * 增加Init的方法
     */
    public void add(AbsInit init) {
        if (init != null) {
            // Tasks meant for another process are dropped without notice; only the list insertion
            // is locked.
            if (InitUtils.matchProcess(mCurrentProcess, init)) {
                synchronized (mList) {
                    mList.add(init);
                }
            }
        }
    }

    /**
     * 获取initList
     */
    public List<AbsInit> getInitList() {
        return mList;
    }

    /**
     * 在Application onCreate中调用，开始执行Init项，
     * 先执行performInit在执行performAsyncInit
     */
    public void initOnApplicationCreate(final boolean isAgreePrivacy, final Application app) {
        mCurrentProcess = InitUtils.getCurrentProcess(app);
        onAddInit(app);
        // Each permission-matching task runs its synchronous step here, wrapped by the start and
        // finish hooks.
        for (AbsInit init : mList) {
            if (matchPermission(mHasPermission, init)) {
                onPerformInitStart(init);
                init.performInit(app, isAgreePrivacy);
                onPerformInitFinished(init);
            }
        }
        // The async pass starts only after every synchronous step; an exception from one task
        // skips the remaining tasks and is only printed, and completion fires only when permission
        // is held and privacy is agreed.
        mAsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AbsInit init : mList) {
                        if (matchPermission(mHasPermission, init)) {
                            init.performAsyncInit(app, isAgreePrivacy);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (mHasPermission && isAgreePrivacy) {
                    onInitComplete();
                }
            }
        });
    }

    /**
     * 在权限同意后，开始执行Init项，先执行performInit在执行performAsyncInit
     */
    public void initOnPermissionGranted(final Application app, final boolean isAgreePrivacy) {
        // Does nothing while mHasPermission is true; otherwise every task runs both steps with no
        // permission filter and no exception handling.
        if (mHasPermission) {
            return;
        }
        for (AbsInit init : mList) {
            onPerformInitStart(init);
            init.performInit(app, isAgreePrivacy);
            onPerformInitFinished(init);
        }
        mAsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (AbsInit init : mList) {
                    init.performAsyncInit(app, isAgreePrivacy);
                }
                if (isAgreePrivacy) {
                    onInitComplete();
                }
            }
        });
    }

    /**
     * 在隐私政策同意后，开始执行Init项，先执行performPrivacyInitOnly再执行performPrivacyAsyncInitOnly
     */
    public void initOnPrivacyAgree(final Application app) {
        // Only permission-matching tasks run their privacy steps, and onInitComplete is called
        // even when an async privacy step throws.
        for (AbsInit init : mList) {
            if (matchPermission(mHasPermission, init)) {
                init.performPrivacyInitOnly(app);
            }
        }
        mAsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (AbsInit init : mList) {
                        if (matchPermission(mHasPermission, init)) {
                            init.performPrivacyAsyncInitOnly(app);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onInitComplete();
            }
        });
    }

    public String logInitTime(List<AbsInit> initList) {
        // Sorts the given list in place, longest getInitTime first, with ties ordered by longer
        // async time; for init times 5 and 12, the 12 ms task comes first.
        Collections.sort(initList, new Comparator<AbsInit>() {
            @Override
            public int compare(AbsInit o1, AbsInit o2) {
                int time = (int) (o2.getInitTime() - o1.getInitTime());
                return time != 0 ? time : (int) (o2.getAsyncInitTime() - o1.getAsyncInitTime());
            }
        });
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(mName).append(']').append('\n');
        // Sums each task's four timings while writing one line per task under a "[mName]" header,
        // then appends a total line.
        long inflateTime = 0, asyncTime = 0, threadInflateTime = 0, threadAsyncTime = 0;
        for (AbsInit init : initList) {
            inflateTime += init.getInitTime();
            asyncTime += init.getAsyncInitTime();
            threadInflateTime += init.getThreadInitTime();
            threadAsyncTime += init.getThreadAsyncInitTime();
            sb.append(String.format("%s cost %s ms (thread %s ms), async cost %s ms (thread %s ms)\n",
                    init.tag(), init.getInitTime(), init.getThreadInitTime(), init.getAsyncInitTime(), init.getThreadAsyncInitTime()));
        }
        String totalTime = String.format("Total cost %s ms (thread %s ms), async cost %s ms (thread %s ms)",
                inflateTime, threadInflateTime, asyncTime, threadAsyncTime);
        sb.append(totalTime);
        return sb.toString();
    }

    /**
     * 增加initItem, 子类实现 {@link AbsInit}
     */
    public abstract void onAddInit(Application application);

    /**
     * Init开始执行，子类实现
     */
    public abstract void onPerformInitStart(AbsInit init);

    /**
     * Init 执行结束，子类实现
     */
    public abstract void onPerformInitFinished(AbsInit init);

    /**
     * Init执行全部结束，方法调用在工作线程中
     */
    @WorkerThread
    public void onInitComplete() {
    }

    @Override
    public String toString() {
        return "InitManager";
    }

}
