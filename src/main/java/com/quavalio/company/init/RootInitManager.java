/*
 * Runs the app's startup items once the privacy terms are agreed. A synchronized entry point
 * refuses a second run and performs the migration step directly. It then creates a mainly and a
 * secondary manager, each adding its own items and receiving the same single-thread executor. The
 * mainly manager is started before the secondary one.
 */
package com.quavalio.company.init;

import android.app.Application;

import com.quavalio.company.init.mainlyInit.AcmConfigReqInit;
import com.quavalio.company.init.mainlyInit.H5Init;
import com.quavalio.company.init.mainlyInit.MigrateInit;
import com.quavalio.company.init.mainlyInit.MonitorInit;
import com.quavalio.company.init.mainlyInit.OfflineWebInit;
import com.quavalio.company.init.mainlyInit.QPMInit;
import com.quavalio.company.init.mainlyInit.QPermissionInit;
import com.quavalio.company.init.secondaryInit.AliLogInit;
import com.quavalio.company.init.secondaryInit.DevToolsInit;
import com.quavalio.company.init.secondaryInit.OaidInit;
import com.quavalio.company.init.secondaryInit.OtherInfoInit;
import com.quavalio.company.init.secondaryInit.PlayerInit;
import com.quavalio.company.init.secondaryInit.QComponentInit;
import com.obdatix.init.InitManager;
import com.obdatix.init.absInit.AbsInit;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Root of the init items: the mainly items first, then the secondary ones, once the privacy terms
 * are agreed.
 */
public class RootInitManager {

    /**
     * A single-thread executor runs its tasks one at a time, in the order they were submitted, so
     * work handed to it never runs in parallel.
     */
    public static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static InitManager mainlyInitManager;
    public static InitManager secondaryInitManager;

    public static synchronized void initOnPrivacyAgree(Application application) {
        // A non-null manager marks an earlier call; synchronized stops two threads from both
        // passing this check.
        if (mainlyInitManager != null) {
            return;
        }
        // Runs on the calling thread before either manager exists.
        MigrateInit.init(application);
        mainlyInitManager = new MainlyInitManager();
        secondaryInitManager = new SecondaryInitManager();
        mainlyInitManager.initOnApplicationCreate(true, application);
        secondaryInitManager.initOnApplicationCreate(true, application);
    }

    /**
     * The two root managers share the executor and have nothing to do around each item.
     */
    public abstract static class RootItemsInitManager extends InitManager {

        public RootItemsInitManager() {
            // Both root managers pass the same shared executor up to InitManager.
            super(EXECUTOR);
        }

        @Override
        public void onPerformInitStart(AbsInit init) {
        }

        @Override
        public void onPerformInitFinished(AbsInit init) {
        }
    }

    public static class MainlyInitManager extends RootItemsInitManager {

        @Override
        public void onAddInit(Application application) {
            // Items are added in this order, with the QPM init first.
            add(new QPMInit());
            add(new MonitorInit());
            add(new AcmConfigReqInit());
            add(new QPermissionInit());
            add(new OfflineWebInit());
            add(new H5Init());
        }

        @Override
        public String toString() {
            return "MainlyInitManager";
        }
    }

    public static class SecondaryInitManager extends RootItemsInitManager {

        @Override
        public void onAddInit(Application application) {
            // Secondary items are added in this order.
            add(new AliLogInit());
            add(new OaidInit());
            add(new OtherInfoInit());
            add(new PlayerInit());
            add(new QComponentInit());
            add(new DevToolsInit());
        }

        @Override
        public String toString() {
            return "SecondaryInitManager";
        }
    }
}
