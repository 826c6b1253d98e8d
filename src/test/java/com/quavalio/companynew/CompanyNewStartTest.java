package com.quavalio.companynew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavalio.company.StartSupport;
import com.quavalio.companynew.activity.AnimationActivity;
import com.quavalio.companynew.activity.HomeManagerActivity;
import com.quavalio.companynew.activity.HomeMeActivity;
import com.quavalio.companynew.activity.HomeReleaseActivity;
import com.quavalio.companynew.activity.HomeTakeActivity;
import com.quavalio.companynew.activity.MessageHomeActivity;
import com.quavalio.companynew.activity.GuiStudyActivity;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.activity.WelcomeActivity;
import com.quavalio.companynew.utils.ContextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The older app's start, as a first run: its Application, the splash, the first-run intro, then
 * the home screen and each of its five tabs. Prints each screen shown and saves a screenshot of
 * each under target/screenshots/companynew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompanyNewStartTest {

    @Test
    public void startShowsItsScreens() throws Exception {
        CompanyNewTestSupport.server();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome, "welcome");
        Intent next = nextStarted(welcome);
        assertEquals(AnimationActivity.class.getName(), next.getComponent().getClassName());

        AnimationActivity intro = Robolectric.buildActivity(AnimationActivity.class, next).setup().get();
        show(intro, "animation");
        intro.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 300, 0));
        android.view.View enter = intro.findViewById(com.quavalio.company.R.id.click_tv);
        for (int i = 0; i < 5 && enter.getVisibility() != android.view.View.VISIBLE; i++) {
            // the intro has two pages: a swipe left goes to the last one, which shows its way in
            swipeLeft(intro);
        }
        enter.performClick();
        next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        show(main, "main");
        // a first run's home screen shows its guide over the tabs; a tap closes it
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(GuiStudyActivity.class.getName(), next.getComponent().getClassName());
        GuiStudyActivity guide = Robolectric.buildActivity(GuiStudyActivity.class, next).setup().get();
        show(guide, "guide");
        guide.findViewById(com.quavalio.company.R.id.fl_guideStudy).performClick();
        assertTrue(guide.isFinishing());
        // The tabs are activities embedded by the TabActivity, which Robolectric does not start:
        // each is started here on its own, as its tab would.
        Class<?>[] tabs = {HomeReleaseActivity.class, HomeTakeActivity.class, HomeManagerActivity.class,
                MessageHomeActivity.class, HomeMeActivity.class};
        String[] tags = {"release", "take", "manager", "msg", "me"};
        for (int i = 0; i < tabs.length; i++) {
            MainActivity.mTabHost.setCurrentTab(i);
            assertEquals(tags[i], MainActivity.mTabHost.getCurrentTabTag());
            @SuppressWarnings("unchecked")
            Activity tab = Robolectric.buildActivity((Class<Activity>) tabs[i], new Intent()).setup().get();
            show(tab, "tab_" + tags[i]);
        }
    }

    private static void swipeLeft(Activity activity) {
        long t = System.currentTimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 600, 300, 0);
        android.view.MotionEvent move = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 300, 300, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 300, 0);
        activity.onTouchEvent(down);
        activity.onTouchEvent(move);
        activity.onTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, clock included, until the screen starts another one. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        CompanyNewTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void show(Activity activity, String name) throws Exception {
        StartSupport.show(activity, "companynew", name);
    }
}
