/*
 * Tests the group wage payment page, using applicants built locally as ResumeEntity objects and
 * passed in the applyList extra. The first test seeds a real job and two passed applications, so
 * the offline payment can be recorded on the server. The second needs no server data: it checks
 * that a wage edit holding only a currency sign and a decimal point is refused and leaves the
 * total unchanged.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quavalio.company.ScreenSteps;
import com.quavalio.company.lib.bean.ResumeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

/**
 * Job 5 (applicants' wages): the selected applicants' wages are confirmed as paid offline.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupPayJobTest extends AccountJobSupport {

    @Test
    public void wagesArePaidOffline() throws Exception {
        String token = login("13800008211", "工资测试公司");
        long jobId = seed.publishJob(token, "周末促销员");
        ArrayList<ResumeEntity> applicants = new ArrayList<>();
        // Each applicant applies for the job and is then passed on the server, and the resulting
        // apply id is copied into the entity handed to the page.
        for (String[] who : new String[][]{{"王五", "13900008211"}, {"赵六", "13900008212"}}) {
            ResumeEntity r = new ResumeEntity();
            long applyId = seed.apply(jobId, who[0], who[1]);
            seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(applyId));
            r.setPartJobApplyId(applyId);
            r.setPartJobId(jobId);
            r.setPartJobTitle("周末促销员");
            // Each wage is 150, so the two applicants give the 300.0元 total asserted below.
            r.setSalaryUnit(150);
            applicants.add(r);
        }

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPayActivity.class).putExtra("applyList", applicants);
        GroupPayActivity page = open(Robolectric.buildActivity(GroupPayActivity.class, intent).setup());
        assertEquals("300.0元", ((android.widget.TextView) page.findViewById(R.id.count_money)).getText().toString());
        // The offline way is picked before paying, so the payment is confirmed without any online
        // pay step.
        page.findViewById(R.id.rl_pay_way_offline).performClick();
        page.findViewById(R.id.btn_group_pay).performClick();
        await(page::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWageOfOnlyADecimalPointIsRefused() throws Exception {
        login("13800008212", "改工资测试公司");
        // This entity carries only a name and a wage, with no job or apply ids, since only the
        // amount dialog is exercised.
        ArrayList<ResumeEntity> applicants = new ArrayList<>();
        ResumeEntity r = new ResumeEntity();
        r.setUserName("王五");
        r.setSalaryUnit(150);
        applicants.add(r);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPayActivity.class).putExtra("applyList", applicants);
        GroupPayActivity pay = open(Robolectric.buildActivity(GroupPayActivity.class, intent).setup());
        ScreenSteps.tapText(pay.getWindow().getDecorView(), "修改金额");
        // The change page is built from the intent that GroupPayActivity started for result, so it
        // receives the extras that page passed.
        ChangePayActivity page = open(Robolectric.buildActivity(ChangePayActivity.class,
                shadowOf(pay).getNextStartedActivityForResult().intent).setup());
        ScreenSteps.tapText(page.getWindow().getDecorView(), "修改金额");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text0)).setText("￥.");
        ScreenSteps.tapText(dialog.getWindow().getDecorView(), "确定");
        assertEquals("工资必须大于0元", ShadowToast.getTextOfLatestToast());
        // The refused edit leaves the shown total at the original 150.0元.
        assertEquals("150.0元", ((android.widget.TextView) page.findViewById(R.id.count_money)).getText().toString());
    }
}
