package com.quavalio.company.jobs.manager.prior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;
import android.app.Activity;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 5: a paid service. The priority display pre-order lists its combos for the job; with no apply
 * forms left (they come only through payment, which answers unpaid) opening it leads to buying
 * forms and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PriorShowJobTest {
    /** The screens a test opens, closed after it so that none outlives it. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> T keep(ActivityController<T> controller) {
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

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
    }

    @Test
    public void withoutApplyFormsNothingIsBought() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13700005555", "123456");
        seed.verifyCompany(token, "优先展示测试公司");
        long job = seed.publishJob(token, "门店导购");
        // logged in: the stored tokens, as the login keeps them and the start restores them
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PriorShowPreOrderActivity.class).putExtra("partJobId", job);
        PriorShowPreOrderActivity page = keep(Robolectric.buildActivity(PriorShowPreOrderActivity.class, intent).setup());
        await(() -> page.llComboList.getChildCount() == 3);
        assertEquals("门店导购", page.tvJobTitle.getText().toString());
        assertFalse(page.mApplyFormsEnough);

        page.tvOpen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject history = seed.call("prometheus/priorShow/order/list", token, "pageNum", "1", "pageSize", "20").getAsJsonObject();
        assertEquals(0, history.get("totalCount").getAsInt());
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
