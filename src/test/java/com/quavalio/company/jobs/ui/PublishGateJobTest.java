/*
 * Both tests drive `JobPublishActivity` from the part-time type into the category step with an
 * account prepared on the server. The first seeds a verified company with three published jobs. It
 * expects the rights dialog, the page held at index 1, and the dialog's button starting the member
 * centre with `MEMBER_RIGHT_NOT_ENOUGH` true. The second uses an unverified account and sends the
 * remaining steps through `JobEditJobTest.sendSteps`. It expects the verification page to start,
 * the publish page to finish, and the job to be stored with status 0.
 */
package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.R;
import com.quavalio.component.user.ui.MemberCenterActivity;
import com.quavalio.component.user.ui.VerifyContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 6 (the publish gates): a company without membership that already keeps its free recruiting
 * jobs is stopped at the category with the rights dialog, whose button opens the member centre; a
 * company not yet verified gets its job kept in review and is taken to the verification.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishGateJobTest extends JobSupport {
    @Test
    public void overTheFreeJobsTheMemberRightStopsPublishing() throws Exception {
        String token = seed.register("15010000031", "123456");
        seed.verifyCompany(token, "权益测试公司");
        // Three jobs published beforehand are what this test takes to use up the free recruiting
        // jobs.
        for (String title : new String[]{"理货员", "收银员", "导购员"}) {
            seed.publishJob(token, title);
        }
        StartSupport.loggedIn(token);
        // Clearing the record of started activities makes `nextStarted` below see only what this
        // test starts.
        StartSupport.clearStarted();

        ActivityController<JobPublishActivity> controller = Robolectric.buildActivity(JobPublishActivity.class).setup();
        JobPublishActivity page = toCategory(controller.get());
        // The dialog appears only after a reply, so it is polled for rather than read once.
        StartSupport.await(() -> rightsDialog() != null);
        Dialog dialog = rightsDialog();
        // Index 1 is the category step: the page did not move on past the gate.
        assertEquals(1, page.currentIndex);
        ScreenSteps.tapText(dialog.getWindow().getDecorView(), "开通会员");
        // The extra defaults to false here, so a start without it fails the check.
        assertEquals(true, StartSupport.nextStarted(MemberCenterActivity.class).getBooleanExtra("MEMBER_RIGHT_NOT_ENOUGH", false));
        controller.destroy();
    }

    @Test
    public void anUnverifiedCompanysJobWaitsAndVerificationOpens() throws Exception {
        String token = seed.register("15010000032", "123456");
        StartSupport.loggedIn(token);
        StartSupport.clearStarted();

        ActivityController<JobPublishActivity> controller = Robolectric.buildActivity(JobPublishActivity.class).setup();
        JobPublishActivity page = toCategory(controller.get());
        // The remaining steps are sent only once the page is at index 2 and the category's
        // template has come back.
        StartSupport.await(() -> page.currentIndex == 2 && page.jobTemplate != null);
        // The title holds 发单员, the keyword used below to find the job on the server.
        JobEditJobTest.sendSteps(page, "周末发单员", "周末在商场门口发放宣传单页。", "120", "3");

        StartSupport.nextStarted(VerifyContainerActivity.class);
        StartSupport.await(page::isFinishing);
        // The account has no other job, so the first match is the one just sent.
        JsonObject job = seed.call("jobCenter/companyApp/partJob/manage/match", token, "keyword", "发单员").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(0, job.get("status").getAsInt());
        controller.destroy();
    }

    /** The rights dialog when it is the one showing. */
    private static Dialog rightsDialog() {
        // The latest dialog may be gone or be another one; null is returned unless it is showing
        // and titled 职位权益不足.
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_title);
        return title != null && "职位权益不足".contentEquals(title.getText()) ? dialog : null;
    }

    /** The part-time type, then the category 餐厅服务员 (201 under 2) of the server's tree. */
    private static JobPublishActivity toCategory(JobPublishActivity page) throws Exception {
        // Step 0's content view may not exist yet, so it is awaited before the 兼职 option is
        // tapped.
        ReleaseJobStep0Fragment step0 = (ReleaseJobStep0Fragment) page.fragments.get(0);
        StartSupport.await(() -> step0.contentView != null);
        ScreenSteps.findText(step0.contentView, "兼职").performClick();
        JobPublishJobTest.pickCategory(page);
        return page;
    }
}
