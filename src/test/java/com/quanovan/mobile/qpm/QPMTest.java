/*
 * Pre-initialises and initialises QPM with page launch monitoring on, launches a test activity,
 * and drains both the main looper and the probe engine's own looper. It then scans the probe
 * engine's log entries for one that mentions LaunchBean, the activity and the app id.
 */
package com.quanovan.mobile.qpm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.quanovan.mobile.qpm.engine.ProbeEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** With page launch monitoring on, opening a page reports its launch time. */
@RunWith(RobolectricTestRunner.class)
public class QPMTest {

    /**
     * An empty activity whose distinct class name can be found in the logged report.
     */
    public static class OrderActivity extends Activity {
    }

    @Test
    public void openedPageReportsItsLaunchTime() {
        Application app = RuntimeEnvironment.getApplication();
        QPM.INSTANCE.preInit(app, "com.quavalio.company.ui.UserLoadingActivity");
        QPM.INSTANCE.init(app, new QpmOptions.Config.Builder()
                .setEnable(true)
                .setEnablePageLaunch(true)
                .setAppId("test-app")
                .builder());

        Robolectric.buildActivity(OrderActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The probe engine posts work to its own looper, which is idled too so the report is
        // logged before the logs are read.
        shadowOf(ProbeEngine.INSTANCE.getHandler().getLooper()).idle();

        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ProbeEngine.TAG)) {
            // Any single entry holding all three strings is enough; the flag, once true, stays
            // true.
            reported |= item.msg.contains("LaunchBean") && item.msg.contains("OrderActivity")
                    && item.msg.contains("test-app");
        }
        // The failure message is the full log list for the tag, showing what was reported instead.
        assertTrue(ShadowLog.getLogsForTag(ProbeEngine.TAG).toString(), reported);
    }
}
