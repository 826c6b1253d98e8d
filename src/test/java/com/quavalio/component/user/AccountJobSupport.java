package com.quavalio.component.user;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * The account side's jobs: one server stand-in, an account with a verified company logged in.
 */
public abstract class AccountJobSupport {
    protected static String url;
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    protected static Seed seed;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
        seed = new Seed(url);
    }

    /** Registers the phone, verifies its company and stores the login token. */
    protected static String login(String mobile, String companyName) throws Exception {
        String token = seed.register(mobile, "123456");
        seed.verifyCompany(token, companyName);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setUserMobile(mobile);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
        return token;
    }

    /** The screen of a started controller, closed after the test (no screens stay open for the next test). */
    protected static <T extends android.app.Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            c.destroy();
        }
        opened.clear();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
