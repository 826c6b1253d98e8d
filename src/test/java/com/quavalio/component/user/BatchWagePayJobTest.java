/*
 * Pays admitted applicants' wages as one order: GroupPayActivity shows the total, and
 * OrderDetailActivity pays it from the wallet. The test then checks the wallet balance and each
 * application's status on the server. companyWithAdmitted funds the wallet and admits two
 * applicants. orderScreen walks from the batch screen to the order screen, using StartSupport to
 * catch the intent each click starts, and typePayPassword enters the password on the order's
 * keypad. The tests pay from the settlement tab, fail with a wrong password and with Alipay, and
 * are refused a 20000 total before any order is made.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.resume.fragment.ResumeOneJobArchiveFragment;
import com.quavalio.company.resume.fragment.ResumeOneJobFragment;
import com.quavalio.company.resume.ui.ResumeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Job 5 (applicants' wages in batch, from the wallet): the checked applicants of a job's settlement
 * tab make one order for their wages, paid from the wallet behind the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class BatchWagePayJobTest extends AccountJobSupport {

    /** A company with 500 in its wallet, pay password 135790, and a job with two admitted applicants; answers the job id. */
    private static long companyWithAdmitted(String token, String seekers) throws Exception {
        // The 500 deposit counts only once the stub marks its order paid, which gives the 500.00
        // starting balance the tests rely on.
        long deposit = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "500", "depositWay", "ALIPAY")
                .getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(deposit));
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        long job = seed.publishJob(token, "周末促销员");
        // Seekers' phones are the prefix plus 1 and 2, so 1515000021 gives 15150000211 and
        // 15150000212.
        for (String[] who : new String[][]{{"王一", "1"}, {"王二", "2"}}) {
            long apply = seed.apply(job, who[0], seekers + who[1]);
            // Passing each application admits it, which makes it payable.
            seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(apply));
        }
        return job;
    }

    private static String balance(String token) throws Exception {
        return seed.call("qtbCompanyCenter/app/wallet/detail", token).getAsJsonObject().get("balance").getAsString();
    }

    private static int status(String token, long apply) throws Exception {
        return seed.call("jobApplyCenter/applyCompanyApp/detail", token, "partJobApplyId", String.valueOf(apply))
                .getAsJsonObject().get("status").getAsInt();
    }

    /** The wage order for the job's admitted applicants, opened on the order screen from the batch pay screen. */
    private static OrderDetailActivity orderScreen(ArrayList<ResumeEntity> applicants) throws Exception {
        StartSupport.routerOnThisApp();
        StartSupport.clearStarted();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPayActivity.class).putExtra("applyList", applicants);
        GroupPayActivity group = open(Robolectric.buildActivity(GroupPayActivity.class, intent).setup());
        // 300.0元 is the wage total for the two admitted applicants.
        assertEquals("300.0元", ((TextView) group.findViewById(R.id.count_money)).getText().toString());
        group.findViewById(R.id.btn_group_pay).performClick();
        // nextStarted takes the intent the click launched. The batch screen finishes once it hands
        // over.
        Intent next = StartSupport.nextStarted(OrderDetailActivity.class);
        assertTrue(group.isFinishing());
        OrderDetailActivity order = open(Robolectric.buildActivity(OrderDetailActivity.class, next).setup());
        // Order fields are read only after the order bean and the wallet detail have loaded.
        await(() -> order.mBean != null && order.walletDetail != null);
        assertEquals("300.0元", order.order_discount.getText().toString());
        assertEquals("2", order.order_num.getText().toString());
        return order;
    }

    private static void typePayPassword(OrderDetailActivity order, String password) throws Exception {
        order.findViewById(R.id.pay_btn).performClick();
        await(() -> order.payPopupWindow != null && order.payPopupWindow.isShowing());
        GridView keys = order.payPopupWindow.getContentView().findViewById(R.id.grid_view);
        // For each digit, the loop scans the adapter's keys for the one labelled with it and
        // clicks it. Each key is built by getView rather than taken from the grid. A digit with no
        // matching key is skipped silently.
        for (char digit : password.toCharArray()) {
            for (int i = 0; i < order.adapter.getCount(); i++) {
                TextView key = order.adapter.getView(i, null, keys).findViewById(R.id.num_tv);
                if (String.valueOf(digit).equals(key.getText().toString())) {
                    key.performClick();
                    break;
                }
            }
        }
    }

    @Test
    public void checkedApplicantsWagesArePaidFromTheWallet() throws Exception {
        String token = login("15150000101", "批量工资测试公司");
        long job = companyWithAdmitted(token, "1515000021");

        // the job's settlement tab: check both applicants, confirm pay
        StartSupport.routerOnThisApp();
        // index 1 corresponds to the tab read below as fragmentList position 1.
        Intent resume = new Intent(RuntimeEnvironment.getApplication(), ResumeMainActivity.class)
                .putExtra("partJobId", job).putExtra("partJobTitle", "周末促销员").putExtra("index", 1).putExtra("showType", 1);
        ResumeMainActivity main = open(Robolectric.buildActivity(ResumeMainActivity.class, resume).setup());
        ResumeOneJobArchiveFragment archive = (ResumeOneJobArchiveFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        ResumeOneJobFragment toSettle = (ResumeOneJobFragment) archive.fragmentList.get(1);
        await(() -> toSettle.mResumeListAdapter != null && toSettle.mResumeListAdapter.getItemCount() == 2);
        // Every listed applicant is checked at once by handing the full set to onCheckBoxClick.
        toSettle.onCheckBoxClick(new HashSet<>(toSettle.mResumeListAdapter.getResumeEntityList()));
        // Clearing first makes nextStarted return the intent started by this click.
        StartSupport.clearStarted();
        toSettle.btnBatchPass.performClick();
        Intent groupPay = StartSupport.nextStarted(GroupPayActivity.class);
        @SuppressWarnings("unchecked")
        ArrayList<ResumeEntity> applicants = (ArrayList<ResumeEntity>) groupPay.getSerializableExtra("applyList");
        assertEquals(2, applicants.size());

        OrderDetailActivity order = orderScreen(applicants);
        typePayPassword(order, "135790");
        await(order::isFinishing);
        // The 500.00 deposit minus the 300 wage order leaves 200.00.
        assertEquals("200.00", balance(token));
        for (ResumeEntity applicant : applicants) {
            // Status 100 marks a paid application.
            assertEquals(100, status(token, applicant.getPartJobApplyId()));
        }
    }

    @Test
    public void wrongPayPasswordOrAlipayLeavesTheWagesUnpaid() throws Exception {
        String token = login("15150000102", "工资支付门槛公司");
        long job = companyWithAdmitted(token, "1515000022");
        ArrayList<ResumeEntity> applicants = new ArrayList<>();
        for (com.google.gson.JsonElement row : seed.call("jobApplyCenter/applyCompanyApp/v2/applyList", token,
                "partJobId", String.valueOf(job), "status", "2").getAsJsonObject().getAsJsonArray("results")) {
            applicants.add(com.alibaba.fastjson.JSON.parseObject(row.toString(), ResumeEntity.class));
        }
        assertEquals(2, applicants.size());

        OrderDetailActivity order = orderScreen(applicants);
        // 111111 differs from the pay password 135790 set in companyWithAdmitted.
        typePayPassword(order, "111111");
        await(() -> order.resultDialog.isShowing());
        assertEquals("支付密码错误", order.resultDialog.tvMsg.getText().toString());
        order.resultDialog.dismiss();

        // Alipay: its stand-in answers unpaid
        order.findViewById(R.id.alipay_layout).performClick();
        order.findViewById(R.id.pay_btn).performClick();
        await(() -> order.resultDialog.isShowing());
        assertEquals("支付失败，请重新支付", order.resultDialog.tvMsg.getText().toString());
        // Neither attempt touched the wallet or moved the applications past admitted, which is
        // status 50.
        assertEquals("500.00", balance(token));
        for (ResumeEntity applicant : applicants) {
            assertEquals(50, status(token, applicant.getPartJobApplyId()));
        }
    }

    @Test
    public void wagesOf20000OrMoreAreNotPaidOnline() throws Exception {
        login("15150000103", "大额工资公司");
        ArrayList<ResumeEntity> applicants = new ArrayList<>();
        for (long id : new long[]{1, 2}) {
            ResumeEntity r = new ResumeEntity();
            r.setPartJobApplyId(id);
            r.setPartJobTitle("年会主持");
            // Two applicants at 10000 each make exactly 20000, the smallest total that is refused.
            // Ids 1 and 2 do not need to exist, because the refusal happens on the batch screen
            // before any request.
            r.setSalaryUnit(10000);
            applicants.add(r);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPayActivity.class).putExtra("applyList", applicants);
        GroupPayActivity group = open(Robolectric.buildActivity(GroupPayActivity.class, intent).setup());
        group.findViewById(R.id.btn_group_pay).performClick();
        await(() -> "青团宝支付工资，金额大于2万元请联系青团兼职客服组".equals(ShadowToast.getTextOfLatestToast()));
        // The batch screen stays open, so no order screen was started.
        assertFalse(group.isFinishing());
    }
}
