/*
 * Both tests seed a published job with credited apply forms, log in and open its pre-order page,
 * then wait for the job title before editing the head count, since the page fills in
 * asynchronously from the server. The first test places the order through the confirm dialog,
 * builds the order list as a fresh activity and follows its single row into the detail screen,
 * where the typed count and status must reappear. The second test shows that an emptied count
 * changes the submit button and disables it.
 */
package com.quavalio.company.jobs.manager.fastentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.ui.SpeedEntryOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 5 (paid services, fast entry): a job's fast entry ordered on its pre-order page with the
 * company's apply forms shows in the fast-entry order list, and the order's detail shows its status.
 */
@RunWith(RobolectricTestRunner.class)
public class FastEntryOrderJobTest extends JobSupport {

    @Test
    public void preOrderedFastEntryShowsInTheListAndItsDetail() throws Exception {
        // Each test uses its own phone number and company name, so the two tests seed separate
        // companies on the server.
        long job = publishedJob("15100000002", "极速入职订单测试公司", "便利店收银员");
        // 200 forms are credited before the page opens, so the order is placed with a balance
        // already held.
        creditApplyForms(200);
        StartSupport.loggedIn(token);
        FastEntryPreOrderActivity pre = jobPage(FastEntryPreOrderActivity.class, job);
        StartSupport.await(() -> "便利店收银员".equals(pre.tvJobTitle.getText().toString()));
        // The count 2 typed here is the value checked later on the detail screen as 2人.
        pre.edtRecruitNum.setText("2");
        assertEquals("提交", pre.tvOpen.getText().toString());
        // Recorded starts are cleared so the nextStarted check below only sees what this submit
        // launches.
        StartSupport.clearStarted();
        ScreenSteps.findText(pre.getWindow().getDecorView(), "提交").performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Clicking 提交 only opens a confirm dialog; the order is placed when its positive button is
        // pressed.
        confirm.findViewById(com.obdatix.mobile.qtsui.R.id.tvPositive).performClick();
        // Submitting leads to SpeedEntryOrderDetailActivity, a different class from the
        // SpeedJobOrderDetailActivity that the list row opens below.
        StartSupport.nextStarted(SpeedEntryOrderDetailActivity.class);

        // The list is built directly, not reached by navigation, so its rows come from the
        // server's copy of the order.
        FastEntryOrderListActivity list = keep(Robolectric.buildActivity(FastEntryOrderListActivity.class).setup());
        View orders = list.getWindow().getDecorView();
        StartSupport.await(() -> ScreenSteps.findText(orders, "便利店收银员") != null);
        // One row only: the single order placed above.
        assertEquals(1, list.mListAdapter.getItemCount());
        assertNotNull(ScreenSteps.findText(orders, "待邀约达人"));

        // the row opens the order's detail
        ScreenSteps.tapText(orders, "便利店收银员");
        // The intent the row started is reused to build the detail, so the detail gets exactly the
        // extras the list supplied.
        Intent detailIntent = StartSupport.nextStarted(SpeedJobOrderDetailActivity.class);
        SpeedJobOrderDetailActivity detail = keep(Robolectric.buildActivity(SpeedJobOrderDetailActivity.class, detailIntent).setup());
        // The status is awaited as the sign that the detail has loaded; title and count are then
        // checked directly.
        StartSupport.await(() -> "待邀约达人".equals(detail.tv_speed_status.getText().toString()));
        assertEquals("便利店收银员", detail.tv_speed_title.getText().toString());
        assertEquals("2人", detail.tv_speed_count.getText().toString());
    }

    @Test
    public void clearedRecruitCountCannotBeSubmitted() throws Exception {
        long job = publishedJob("15100000006", "极速入职人数测试公司", "面包店店员");
        creditApplyForms(200);
        StartSupport.loggedIn(token);
        FastEntryPreOrderActivity pre = jobPage(FastEntryPreOrderActivity.class, job);
        StartSupport.await(() -> "面包店店员".equals(pre.tvJobTitle.getText().toString()));
        pre.edtRecruitNum.setText("2");
        assertEquals("提交", pre.tvOpen.getText().toString());

        // the count typed away: no order can go out with the count the field no longer shows
        pre.edtRecruitNum.setText("");
        // The label becomes the prompt to enter a count and the button is disabled, so the earlier
        // 2 cannot be submitted.
        assertEquals("请输入招聘人数", pre.tvOpen.getText().toString());
        assertFalse(pre.tvOpen.isEnabled());
    }
}
