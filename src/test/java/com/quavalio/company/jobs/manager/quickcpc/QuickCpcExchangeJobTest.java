package com.quavalio.company.jobs.manager.quickcpc;

import static com.quavalio.company.StartSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.manager.detail.JobDetailActivity;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Seed;

/**
 * Job 5 (paid services, quick CPC): a job short of clicks opens through the exchange dialog, which
 * prices the missing clicks in apply forms: short of forms it sends the company to buy them; with
 * the forms it exchanges the clicks and opens the job.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCpcExchangeJobTest {
    private static Seed seed;

    @BeforeClass
    public static void startServer() throws Exception {
        seed = StartSupport.server();
    }

    @Test
    public void exchangeDialogOpensTheJobWithApplyForms() throws Exception {
        String token = seed.register("15100000003", "123456");
        long company = seed.verifyCompany(token, "排名优先兑换测试公司");
        long job = seed.publishJob(token, "奶茶店员");
        StartSupport.loggedIn(token);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickCpcPreOrderActivity.class).putExtra("partJobId", job);
        ActivityController<QuickCpcPreOrderActivity> controller = Robolectric.buildActivity(QuickCpcPreOrderActivity.class, intent).setup();
        QuickCpcPreOrderActivity page = controller.get();
        try {
            await(() -> "奶茶店员".equals(page.tvJobTitle.getText().toString()) && page.openCostClicks > 0);
            assertEquals("兑换开启", page.mTvOpen.getText().toString());

            // no apply forms: the dialog asks to buy them
            page.mTvOpen.performClick();
            await(() -> page.mExchangeDialog != null && page.mExchangeDialog.isShowing());
            int forms = Integer.parseInt(page.mExchangeDialog.mNeedQtsCoin.getText().toString());
            assertTrue(forms > 0);
            assertEquals("报名单不足,去补充", page.mExchangeDialog.mBtnCommit.getText().toString());
            StartSupport.clearStarted();
            page.mExchangeDialog.mBtnCommit.performClick();
            StartSupport.nextStarted(BuyApplyFormsActivity.class);

            // the platform credits the forms bought; the dialog, asked again, exchanges and opens
            seed.call("_stub/company/applyForms", null, "companyId", String.valueOf(company), "count", String.valueOf(forms));
            page.mTvOpen.performClick();
            await(() -> "兑换开启".equals(page.mExchangeDialog.mBtnCommit.getText().toString()));
            page.mExchangeDialog.mBtnCommit.performClick();
            StartSupport.nextStarted(JobDetailActivity.class);
            assertEquals(1, seed.call("prometheus/cpc/order/list", token, "pageNum", "1", "pageSize", "20").getAsJsonObject().get("totalCount").getAsInt());
            assertEquals(0, seed.call("prometheus/cpc/exchangeInfo", token).getAsJsonObject().get("totalApply").getAsInt());
        } finally {
            if (page.mExchangeDialog != null) {
                page.mExchangeDialog.dismiss();
            }
            controller.destroy();
        }
    }
}
