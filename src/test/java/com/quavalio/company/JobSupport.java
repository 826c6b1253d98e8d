package com.quavalio.company;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.After;
import org.junit.BeforeClass;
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

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.destroy();
        }
        OPENED.clear();
    }

    /** Logged in: the stored tokens, as the login keeps them and the start restores them. */
    public static void login(String token) {
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
    }

    /** Registers the phone, verifies its company and stores the login token. */
    public static String login(Seed seed, String mobile, String company) throws Exception {
        String token = seed.register(mobile, "123456");
        seed.verifyCompany(token, company);
        login(token);
        return token;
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
