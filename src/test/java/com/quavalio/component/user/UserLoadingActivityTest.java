package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.PopupWindow;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The first screen: a first start goes through the privacy terms and the guide to the login screen;
 * a start with a stored login token goes to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoadingActivityTest extends JobSupport {
    @Test
    public void firstStartWithoutTokenReachesTheLoginScreen() throws Exception {
        StartSupport.firstStart();
        StartSupport.clearStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(UserLoadingActivity.class).setup();
        StartSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScreenSteps.tapText(privacy.getContentView(), "同意并使用");

        Intent guide = StartSupport.nextStarted(GuideActivity.class);
        GuideActivity guidePage = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.guide_btn).performClick();

        Intent login = StartSupport.nextStarted();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void storedTokenReachesTheMainScreen() throws Exception {
        String token = seed.register("13800009102", StartSupport.password("123456"));
        StartSupport.loggedIn(token);
        StartSupport.clearStarted();
        Robolectric.buildActivity(UserLoadingActivity.class).setup();

        // /user/main/realIndex: the entry of the main screen (/main/index)
        Intent index = StartSupport.nextStarted();
        assertEquals(CompatMainActivity.class.getName(), index.getComponent().getClassName());
    }
}
