package com.quavalio.company;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.ui.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import server.Seed;

/**
 * A part's job tests against the server stand-in: the server, a login, the screens a test opens
 * (closed after it, so that none outlives it), the main looper run until a condition holds.
 */
public abstract class JobSupport {
    protected static String url;
    protected static Seed seed;
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    /** The company {@link #publishedJob} logged in: its token and id. */
    protected String token;
    protected long companyId;

    @BeforeClass
    public static void startServer() throws Exception {
        seed = StartSupport.server();
        url = StartSupport.url;
    }

    /** The screen of a started controller, closed after the test. */
    protected static <T extends Activity> T keep(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.get();
    }

    /** The main screen, as the app shows it after the privacy terms were agreed. */
    protected static ActivityController<MainActivity> mainScreen() {
        BaseApplication app = (BaseApplication) BaseApplication.getInstance();
        app.afterPermissionGranted(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        keep(main);
        return main;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.destroy();
        }
        OPENED.clear();
    }

    /**
     * Logged in: the stored tokens, as the login keeps them and the start restores them. Every test's
     * start comes through here, so a screen it starts must be declared, as on a device.
     */
    public static void login(String token) {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
        // FileProvider keeps the roots of the first test's folders for the whole JVM; each test has its own
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers the phone, verifies its company and stores the login token. */
    public static String login(Seed seed, String mobile, String company) throws Exception {
        String token = seed.register(mobile, "123456");
        seed.verifyCompany(token, company);
        login(token);
        return token;
    }

    /** Logs in a new company as {@link #login(Seed, String, String)} and publishes a job of it; returns the job's id. */
    protected long publishedJob(String mobile, String company, String title) throws Exception {
        token = seed.register(mobile, "123456");
        companyId = seed.verifyCompany(token, company);
        login(token);
        return seed.publishJob(token, title);
    }

    /** The platform credits the company the apply forms it bought (payments here stay unpaid). */
    protected void creditApplyForms(int count) throws Exception {
        seed.call("_stub/company/applyForms", null, "companyId", String.valueOf(companyId), "count", String.valueOf(count));
    }

    /** The job's page of the given screen, opened with its partJobId and closed after the test. */
    protected static <T extends Activity> T jobPage(Class<T> screen, long job) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("partJobId", job);
        return keep(Robolectric.buildActivity(screen, intent).setup());
    }

    /** Runs the main looper until the condition holds, 15 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 15000, () -> "timed out");
    }

    public static void await(BooleanSupplier condition, long ms, Supplier<String> timedOut) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail(timedOut.get());
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
