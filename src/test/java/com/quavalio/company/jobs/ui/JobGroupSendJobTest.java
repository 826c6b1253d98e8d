/*
 * The group-send screen is opened for a seeded job with two applicants, or with one, and the test
 * waits for its count entity to load from the server. It then types a message and presses 发送. A
 * long enough message raises SendGroupDialog; its positive button sends the message and closes the
 * screen, after which the server's notice count is read. A four-character message is stopped by a
 * toast, and no dialog appears.
 */
package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.jobs.dialog.SendGroupDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 4 (message a job's applicants): the group-send page counts the applicants it will reach, and
 * submitting the confirm dialog notifies them on the server; a message under 10 characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class JobGroupSendJobTest extends JobSupport {
    /**
     * The job id is put in as a String extra here, while the other screens in these tests take
     * partJobId as a long.
     */
    private static JobGroupSendActivity open(long job) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobGroupSendActivity.class)
                .putExtra("partJobId", String.valueOf(job));
        return keep(Robolectric.buildActivity(JobGroupSendActivity.class, intent).setup());
    }

    @Test
    public void groupSendNotifiesTheApplicants() throws Exception {
        // Accounts come from JobSearchJobTest's login helper, with a different phone number for
        // each test.
        String token = JobSearchJobTest.login(seed, "13700002101");
        long job = seed.publishJob(token, "展会引导员");
        seed.apply(job, "张三", "13700002111");
        seed.apply(job, "李四", "13700002112");

        JobGroupSendActivity page = open(job);
        // mCountEntity is filled by the screen's own count request; its notice count of 2 matches
        // the two seeded applicants.
        await(() -> page.mCountEntity != null);
        assertEquals(2, page.mCountEntity.getNoticeCount());

        // The message has 15 characters, above the minimum of 10 that the second test shows being
        // enforced.
        page.mEtMessage.setText("明天早上八点在展馆东门集合签到");
        ScreenSteps.findText(page.getWindow().getDecorView(), "发送").performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SendGroupDialog);
        ((SendGroupDialog) ShadowDialog.getLatestDialog()).btnPositive.performClick();
        await(page::isFinishing);

        // After the send, the server's notice count for the job reads 2, one for each applicant.
        int notified = seed.call("jobApplyCenter/im/countNoticeData", token, "partJobId", String.valueOf(job),
                "type", "3", "status", "30,50").getAsJsonObject().get("noticeCount").getAsInt();
        assertEquals(2, notified);
    }

    @Test
    public void shortMessageIsRefused() throws Exception {
        String token = JobSearchJobTest.login(seed, "13700002102");
        long job = seed.publishJob(token, "展会引导员");
        seed.apply(job, "王五", "13700002113");

        JobGroupSendActivity page = open(job);
        await(() -> page.mCountEntity != null);
        // 明天集合 has four characters, under the minimum of 10, so 发送 shows the refusal toast at
        // once.
        page.mEtMessage.setText("明天集合");
        ScreenSteps.findText(page.getWindow().getDecorView(), "发送").performClick();
        assertEquals("群发字数不可以小于10", ShadowToast.getTextOfLatestToast());
        // No confirm dialog follows the refusal: the latest dialog, if there is one, is not a
        // SendGroupDialog.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof SendGroupDialog));
    }
}
