package com.quavalio.company.init;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.PopupWindow;

import com.obdatix.init.absInit.AbsInit;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.component.user.UserLoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 6: on a first start the init items wait for the privacy consent; agreeing on the first screen
 * runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class InitOnConsentJobTest {

    @Test
    public void agreeingOnTheFirstScreenRunsTheInitItems() throws Exception {
        StartSupport.server();
        StartSupport.firstStart();
        // a new process: no init item has run yet
        RootInitManager.mainlyInitManager = null;
        RootInitManager.secondaryInitManager = null;
        // the user allows what the first screen asks (Robolectric has no system permission dialog)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<UserLoadingActivity> start = Robolectric.buildActivity(UserLoadingActivity.class).setup();
        StartSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNull(RootInitManager.mainlyInitManager);

        ScreenSteps.tapText(privacy.getContentView(), "同意并使用");
        for (AbsInit item : RootInitManager.mainlyInitManager.getInitList()) {
            assertTrue(item.toString(), item.mHasPrivacyInit);
        }
        for (AbsInit item : RootInitManager.secondaryInitManager.getInitList()) {
            assertTrue(item.toString(), item.mHasPrivacyInit);
        }
        start.pause().stop().destroy();
        StartSupport.clearStarted();
    }
}
