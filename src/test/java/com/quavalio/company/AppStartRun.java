package com.quavalio.company;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.quavalio.component.user.GuideActivity;
import com.quavalio.component.user.R;
import com.quavalio.component.user.UserLoadingActivity;
import com.quavalio.component.user.UserLoginActivity;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run only with -Dapp.start=true: the server stand-in with an account on it, the
 * first screen, the privacy terms, the guide, the password login and the main screen with each of
 * its tabs. Prints each screen shown and saves a screenshot of each under target/screenshots/start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRun {

    public static final String MOBILE = "13800009100";
    public static final String PASSWORD = "123456";

    /** Started before the Application, which reads the host setting when it starts. */
    @BeforeClass
    public static void startServer() throws Exception {
        if (Boolean.getBoolean("app.start")) {
            StartSupport.server().demo(MOBILE, StartSupport.password(PASSWORD));
        }
    }

    @Test
    public void start() throws Exception {
        Assume.assumeTrue(Boolean.getBoolean("app.start"));
        StartSupport.firstStart();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);

        UserLoadingActivity loading = Robolectric.buildActivity(UserLoadingActivity.class).setup().get();
        StartSupport.show(loading, "loading");
        StartSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow privacy = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        System.out.println("[start] screen: privacy terms popup over " + loading.getClass().getName());
        ScreenSteps.tapText(privacy.getContentView(), "同意并使用");

        GuideActivity guide = start(GuideActivity.class);
        StartSupport.show(guide, "guide");
        guide.findViewById(R.id.guide_btn).performClick();

        UserLoginActivity login = start(UserLoginActivity.class);
        StartSupport.show(login, "login");
        login.setItem(1);
        View form = login.userPasswordLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText(MOBILE);
        ((EditText) form.findViewById(R.id.ed_login_password)).setText(PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_login_tips)).setChecked(true);
        StartSupport.show(login, "login_password");
        form.findViewById(R.id.btn_login).performClick();

        // The main screen (/main/index), by name: it joins the build after its tabs' modules.
        @SuppressWarnings("unchecked")
        Class<Activity> mainClass = (Class<Activity>) Class.forName("com.quavalio.company.ui.MainActivity");
        Activity main = start(mainClass);
        StartSupport.show(main, "main");
        Object nav = mainClass.getField("qnvBottomNav").get(main);
        ViewPager pager = (ViewPager) mainClass.getField("mPager").get(main);
        String[] tabs = {"rlResume", "rlJobs", "rlIm", "rlMine"};
        String[] names = {"home", "jobs", "messages", "mine"};
        for (int page = tabs.length - 1; page >= 0; page--) {
            ((View) nav.getClass().getField(tabs[page]).get(nav)).performClick();
            int settled = page * pager.getWidth();
            // Each step of the clock is a frame: the pager's scroller moves on as a drawn frame moves it.
            StartSupport.await(() -> {
                pager.computeScroll();
                return pager.getScrollX() == settled;
            });
            assertEquals(page, pager.getCurrentItem());
            StartSupport.show(main, "tab_" + names[page]);
        }
    }

    /** The next screen of that class, started from its intent as the system would. */
    private static <T extends Activity> T start(Class<T> screen) throws Exception {
        Intent intent = StartSupport.nextStarted(screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
