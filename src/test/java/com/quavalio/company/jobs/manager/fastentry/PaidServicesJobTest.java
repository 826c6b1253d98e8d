package com.quavalio.company.jobs.manager.fastentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavalio.company.jobs.manager.quickcpc.QuickCpcPreOrderActivity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * Job 5: the paid services fast entry (pre-order, buy) and quick CPC (pre-order, open). Apply forms and clicks come only through payment, which
 * answers unpaid, so every purchase is refused and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidServicesJobTest {
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();
    private static String url;
    private static int phone;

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

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
    }

    /** A new verified company, logged in; returns its token. */
    private static String login(Seed seed) throws Exception {
        String token = seed.register(String.format("150110%05d", ++phone + (int) (System.nanoTime() % 500) * 20), "123456");
        seed.verifyCompany(token, "付费服务测试公司");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
        return token;
    }

    /** A fast-entry request of the company, as its form adds it (unpaid). */
    private static long induction(Seed seed, String token, String title) throws Exception {
        return seed.call("jobCenter/companyApp/induction/add", token, "title", title, "positionNum", "3",
                "positionDesc", "负责门店收银", "mobile", "15011000000", "chargerName", "王经理").getAsLong();
    }

    @Test
    public void fastEntryPreOrderWithoutFormsBuysNothing() throws Exception {
        Seed seed = new Seed(url);
        String token = login(seed);
        long id = induction(seed, token, "收银员");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastEntryPreOrderActivity.class).putExtra("partJobId", id);
        FastEntryPreOrderActivity page = keep(Robolectric.buildActivity(FastEntryPreOrderActivity.class, intent).setup());
        await(() -> "收银员".equals(page.tvJobTitle.getText().toString()));

        // buying: the forms are short, the server refuses, the request stays unpaid
        page.mPresenter.submitFastEntryOrder(id, 2);
        idleFor(500);
        JsonObject detail = seed.call("prometheus/speedInduction/order/detail", token, "id", String.valueOf(id)).getAsJsonObject();
        assertEquals(3, detail.get("positionNum").getAsInt());
        assertTrue(detail.get("status") == null || detail.get("status").isJsonNull()
                || !"PAID".equals(detail.getAsJsonObject("status").get("key").getAsString()));
    }

    @Test
    public void quickCpcWithoutClicksDoesNotOpen() throws Exception {
        Seed seed = new Seed(url);
        String token = login(seed);
        long job = seed.publishJob(token, "奶茶店员");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCpcPreOrderActivity.class).putExtra("partJobId", job);
        QuickCpcPreOrderActivity page = keep(Robolectric.buildActivity(QuickCpcPreOrderActivity.class, intent).setup());
        await(() -> "奶茶店员".equals(page.tvJobTitle.getText().toString()) && page.openCostClicks > 0);
        assertEquals("兑换开启", page.mTvOpen.getText().toString());

        // opening with the clicks it costs (as the open button does when enough are held): none are
        // held, so the server refuses and the job stays unopened. (The button itself, short of
        // clicks, builds ExchangeDialog, which throws on its empty need-coins text.)
        page.mPresenter.submit(page.openCostClicks);
        idleFor(500);
        JsonObject history = seed.call("prometheus/cpc/order/list", token, "pageNum", "1", "pageSize", "20").getAsJsonObject();
        assertEquals(0, history.get("totalCount").getAsInt());
    }

    private static void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
