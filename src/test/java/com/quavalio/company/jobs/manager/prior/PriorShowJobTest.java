package com.quavalio.company.jobs.manager.prior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: a paid service. The priority display pre-order lists its combos for the job and the apply
 * forms left; with fewer forms than the cheapest combo costs (more come only through payment, which
 * answers unpaid) opening it leads to buying forms and nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
public class PriorShowJobTest extends JobSupport {

    @Test
    public void shortOfApplyFormsNothingIsBought() throws Exception {
        long job = publishedJob("13700005555", "优先展示测试公司", "门店导购");
        creditApplyForms(20);
        PriorShowPreOrderActivity page = jobPage(PriorShowPreOrderActivity.class, job);
        await(() -> page.llComboList.getChildCount() == 3);
        assertEquals("门店导购", page.tvJobTitle.getText().toString());
        assertEquals("剩余报名单20份", page.tvFormsBalance.getText().toString());
        assertFalse(page.mApplyFormsEnough);

        page.tvOpen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject history = seed.call("prometheus/priorShow/order/list", token, "pageNum", "1", "pageSize", "20").getAsJsonObject();
        assertEquals(0, history.get("totalCount").getAsInt());
    }
}
