package com.quavalio.company.jobs.manager.quickcpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.manager.detail.JobDetailActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitActivity;
import com.quavalio.company.jobs.ui.SpeedRecruitHistoryActivity;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5 (paid services, quick CPC): a job short of clicks opens through the exchange dialog, which
 * prices the missing clicks in apply forms: short of forms it sends the company to buy them; with
 * the forms it exchanges the clicks and opens the job, and 购买记录's 快速招聘 row reads the forms spent.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickCpcExchangeJobTest extends JobSupport {

    @Test
    public void exchangeDialogOpensTheJobWithApplyForms() throws Exception {
        long job = publishedJob("15100000003", "排名优先兑换测试公司", "奶茶店员");
        StartSupport.loggedIn(token);
        QuickCpcPreOrderActivity page = jobPage(QuickCpcPreOrderActivity.class, job);
        try {
            StartSupport.await(() -> "奶茶店员".equals(page.tvJobTitle.getText().toString()) && page.openCostClicks > 0);
            assertEquals("兑换开启", page.mTvOpen.getText().toString());

            // no apply forms: the dialog asks to buy them
            page.mTvOpen.performClick();
            StartSupport.await(() -> page.mExchangeDialog != null && page.mExchangeDialog.isShowing());
            int forms = Integer.parseInt(page.mExchangeDialog.mNeedQtsCoin.getText().toString());
            // its words and numbers lie on a white card, not on the dim
            Drawable card = ((View) page.mExchangeDialog.mBtnCommit.getParent()).getBackground();
            assertTrue("white card", card instanceof GradientDrawable && ((GradientDrawable) card).getColor().getDefaultColor() == Color.WHITE);
            assertTrue(forms > 0);
            assertEquals("报名单不足,去补充", page.mExchangeDialog.mBtnCommit.getText().toString());
            StartSupport.clearStarted();
            page.mExchangeDialog.mBtnCommit.performClick();
            StartSupport.nextStarted(BuyApplyFormsActivity.class);

            // the platform credits the forms bought; the dialog, asked again, exchanges and opens
            creditApplyForms(forms);
            page.mTvOpen.performClick();
            StartSupport.await(() -> "兑换开启".equals(page.mExchangeDialog.mBtnCommit.getText().toString()));
            page.mExchangeDialog.mBtnCommit.performClick();
            JobDetailActivity detail = keep(Robolectric.buildActivity(JobDetailActivity.class, StartSupport.nextStarted(JobDetailActivity.class)).setup());
            assertEquals(1, seed.call("prometheus/cpc/order/list", token, "pageNum", "1", "pageSize", "20").getAsJsonObject().get("totalCount").getAsInt());
            assertEquals(0, seed.call("prometheus/cpc/exchangeInfo", token).getAsJsonObject().get("totalApply").getAsInt());

            // 加速招聘 › 购买记录: the 快速招聘 row reads the forms the opening spent
            StartSupport.await(() -> ScreenSteps.findText(detail.getWindow().getDecorView(), "加速招聘") != null);
            StartSupport.clearStarted();
            ScreenSteps.tapText(detail.getWindow().getDecorView(), "加速招聘");
            SpeedRecruitActivity list = keep(Robolectric.buildActivity(SpeedRecruitActivity.class, StartSupport.nextStarted(SpeedRecruitActivity.class)).setup());
            StartSupport.await(() -> ScreenSteps.findText(list.getWindow().getDecorView(), "购买记录") != null);
            ScreenSteps.tapText(list.getWindow().getDecorView(), "购买记录");
            SpeedRecruitHistoryActivity history = keep(Robolectric.buildActivity(SpeedRecruitHistoryActivity.class, StartSupport.nextStarted(SpeedRecruitHistoryActivity.class)).setup());
            StartSupport.await(() -> ScreenSteps.findText(history.getWindow().getDecorView(), forms + "份报名单") != null);
        } finally {
            if (page.mExchangeDialog != null) {
                page.mExchangeDialog.dismiss();
            }
        }
    }
}
