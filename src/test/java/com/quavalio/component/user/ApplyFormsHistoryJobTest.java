package com.quavalio.component.user;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.component.user.applyform.ApplyFormsHistoryBillActivity;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job (apply-form history): a combo bought from the wallet and a candidate's phone got with one form show in
 * the buy screen's 历史记录; the kind 购买 shows the purchase alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsHistoryJobTest extends AccountJobSupport {

    @Test
    public void historyListsThePurchaseAndThePhoneAndFiltersByKind() throws Exception {
        long apply = seed.apply(publishedJob("13700009461", "报名单记录公司", "展会引导员"), "周一", "13700009462");
        // the first combo (100 forms) bought and paid from the topped-up wallet, as the buy screen's pay sheet does
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        String combo = seed.call("memberCenter/companyApp/member/buyCombo", token, "comboId", "1").getAsJsonObject().get("tradeOrderId").getAsString();
        seed.call("qtbCompanyCenter/app/trader/order/pay/tradeOrder", token, "tradeOrderId", combo, "password", "135790");

        // the candidate's phone from their resume: 获取电话, then 获取 on the dialog (one form used)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeDetailActivity.class).putExtra("partJobApplyId", apply);
        ResumeDetailActivity resume = keep(Robolectric.buildActivity(ResumeDetailActivity.class, intent).setup());
        await(() -> ScreenSteps.findText(resume.getWindow().getDecorView(), "获取电话") != null);
        ScreenSteps.tapText(resume.getWindow().getDecorView(), "获取电话");
        View ask = resume.mGetPhoneDialog.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(ask, "获取") != null);
        ScreenSteps.tapText(ask, "获取");
        await(() -> "13700009462".equals(resume.mDetailEntity.getMobile()));

        // the buy screen's 历史记录: both records under their month
        StartSupport.routerOnThisApp();
        StartSupport.clearStarted();
        BuyApplyFormsActivity buy = open(Robolectric.buildActivity(BuyApplyFormsActivity.class).setup());
        ScreenSteps.tapText(buy.getWindow().getDecorView(), "历史记录");
        ApplyFormsHistoryBillActivity history = open(Robolectric.buildActivity(ApplyFormsHistoryBillActivity.class,
                StartSupport.nextStarted(ApplyFormsHistoryBillActivity.class)).setup());
        View screen = history.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(screen, "获取电话：周一") != null && ScreenSteps.findText(screen, "招聘套餐1") != null);
        assertNotNull(ScreenSteps.findText(screen, "-1份"));
        assertNotNull(ScreenSteps.findText(screen, "+100份"));

        // 购买 in the kind filter: the purchase alone
        ScreenSteps.tapText(screen, "全部分类");
        ScreenSteps.tapText(history.popwindowType.getContentView(), "购买");
        await(() -> ScreenSteps.findText(screen, "获取电话：周一") == null && ScreenSteps.findText(screen, "招聘套餐1") != null);
    }
}
