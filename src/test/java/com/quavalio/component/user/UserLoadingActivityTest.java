/*
 * Drives the launch screen under Robolectric through two starts. Without a token, the test walks
 * the privacy popup: a refusal opens a dialog whose look is checked, 去同意 brings back a new privacy
 * popup, agreeing starts the guide, and the guide's button starts the login screen. With a token
 * stored through StartSupport.loggedIn, the launch goes straight to CompatMainActivity.
 * StartSupport keeps the record of started activities, so each test clears it before launching and
 * then reads the next start from it. The test server, seed, comes from JobSupport.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The first screen: a first start goes through the privacy terms (refused once, then agreed) and the guide to the login screen;
 * a start with a stored login token goes to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoadingActivityTest extends JobSupport {
    @Test
    public void firstStartWithoutTokenReachesTheLoginScreen() throws Exception {
        StartSupport.firstStart();
        StartSupport.clearStarted();
        // Phone-state and fine-location are granted before setup, so the launch runs with both
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(UserLoadingActivity.class).setup();
        // The privacy popup appears after setup returns, so the test waits until the application
        // has a latest popup before reading it.
        StartSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow refused = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // 不同意: the refusal dialog offers 退出应用 and 去同意, and no button without a word
        ScreenSteps.tapText(refused.getContentView(), "不同意");
        // The refusal answer is a Dialog, not a PopupWindow, so it is read through ShadowDialog's
        // latest dialog and its decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(ScreenSteps.findText(dialog, "退出应用"));
        // a card under dark words, not grey words on the dimmed screen
        assertNotNull(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground());
        // A contrast ratio above 4.5 against white means the title text is dark enough to read on
        // a white card; light grey text would fall below it.
        assertTrue(ColorUtils.calculateContrast(((TextView) ScreenSteps.findText(dialog, "温馨提示")).getCurrentTextColor(), Color.WHITE) > 4.5);
        assertFalse(hasWordlessButton(dialog));
        ScreenSteps.tapText(dialog, "去同意");
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // assertNotSame checks that 去同意 opened a fresh privacy popup and did not leave the refused
        // one as the latest.
        assertNotSame(refused, privacy);
        ScreenSteps.tapText(privacy.getContentView(), "同意并使用");

        Intent guide = StartSupport.nextStarted(GuideActivity.class);
        // The guide is built from the intent the launch screen started, so it runs with the same
        // extras.
        GuideActivity guidePage = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guidePage.findViewById(R.id.guide_btn).performClick();

        Intent login = StartSupport.nextStarted();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /**
     * Searches the tree depth-first and returns at the first match. A button counts only if it is
     * shown, has a laid-out width above zero and has empty text, so hidden or zero-width buttons
     * are ignored. A view that is neither a button nor a group yields false.
     */
    private static boolean hasWordlessButton(View view) {
        if (view instanceof Button && view.isShown() && view.getWidth() > 0 && ((Button) view).getText().length() == 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasWordlessButton(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void storedTokenReachesTheMainScreen() throws Exception {
        // register returns the token of a fresh account on the test server, and that token is
        // stored as the logged-in user before launch.
        String token = seed.register("13800009102", StartSupport.password("123456"));
        StartSupport.loggedIn(token);
        StartSupport.clearStarted();
        // With a token stored, no popup is awaited; the next started intent is read right after
        // setup.
        Robolectric.buildActivity(UserLoadingActivity.class).setup();

        // /user/main/realIndex: the entry of the main screen (/main/index)
        Intent index = StartSupport.nextStarted();
        assertEquals(CompatMainActivity.class.getName(), index.getComponent().getClassName());
    }
}
