package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * Job 2: my company. An account whose company is not verified sees it as not bound and is offered
 * to bind; once verified, the header shows the server's status and no bind button.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCompanyJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
    }

    @Test
    public void unverifiedIsOfferedToBindVerifiedIsNot() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007702", "123456");
        login(token);
        // the page drops a request made within a second of the previous two (device uptime counts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MyCompanyActivity page = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        await(() -> page.fragment.tvBindStatus.getText().length() > 0);
        assertEquals("未绑定", page.fragment.tvBindStatus.getText().toString());
        assertEquals(View.VISIBLE, page.fragment.tvAction.getVisibility());
        assertEquals("去绑定", page.fragment.tvAction.getText().toString());

        String verified = seed.register("13800007703", "123456");
        seed.verifyCompany(verified, "我的企业测试公司");
        login(verified);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MyCompanyActivity second = Robolectric.buildActivity(MyCompanyActivity.class).setup().get();
        await(() -> second.fragment.tvBindStatus.getText().length() > 0);
        assertEquals("已认证", second.fragment.tvBindStatus.getText().toString());
        assertEquals(View.GONE, second.fragment.tvAction.getVisibility());
    }

    private static void login(String token) {
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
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
