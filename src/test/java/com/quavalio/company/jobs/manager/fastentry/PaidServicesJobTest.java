package com.quavalio.company.jobs.manager.fastentry;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.jobs.manager.quickcpc.QuickCpcPreOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Seed;

/**
 * Job 5: the paid services fast entry (pre-order, buy) and quick CPC (pre-order, open). Apply forms and clicks come only through payment, which
 * answers unpaid, so every purchase is refused and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidServicesJobTest extends JobSupport {
    private static int phone;

    /** A new verified company, logged in; returns its token. */
    private static String login(Seed seed) throws Exception {
        return login(seed, String.format("150110%05d", ++phone + (int) (System.nanoTime() % 500) * 20), "付费服务测试公司");
    }

    /** A fast-entry request of the company, as its form adds it (unpaid). */
    private static long induction(Seed seed, String token, String title) throws Exception {
        return seed.call("jobCenter/companyApp/induction/add", token, "title", title, "positionNum", "3",
                "positionDesc", "负责门店收银", "mobile", "15011000000", "chargerName", "王经理").getAsLong();
    }

    @Test
    public void fastEntryPreOrderWithoutFormsBuysNothing() throws Exception {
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
        assertEquals("WAIT_BUYER_PAY", detail.getAsJsonObject("status").get("key").getAsString());
    }

    @Test
    public void quickCpcWithoutClicksDoesNotOpen() throws Exception {
        String token = login(seed);
        long job = seed.publishJob(token, "奶茶店员");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCpcPreOrderActivity.class).putExtra("partJobId", job);
        QuickCpcPreOrderActivity page = keep(Robolectric.buildActivity(QuickCpcPreOrderActivity.class, intent).setup());
        await(() -> "奶茶店员".equals(page.tvJobTitle.getText().toString()) && page.openCostClicks > 0);
        assertEquals("兑换开启", page.mTvOpen.getText().toString());

        // opening with the clicks it costs (as the open button does when enough are held): none are
        // held, so the server refuses and the job stays unopened.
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
}
