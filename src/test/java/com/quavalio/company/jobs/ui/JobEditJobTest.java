/*
 * The test publishes a job, opens its detail page and taps 修改. It then builds the publish screen
 * from the intent that tap started and waits for the screen's step index and job template before
 * changing anything. Instead of typing into views, sendSteps hands filled step entities straight
 * to the listeners of fragments 2, 3 and 4, in that order. The job is then read back from the
 * server. sendSteps is static and package-visible, so it can be called outside this class.
 */
package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.entity.ReleaseStep2Entity;
import com.quavalio.company.jobs.entity.ReleaseStep3Entity;
import com.quavalio.company.jobs.entity.ReleaseStep4Entity;
import com.quavalio.company.jobs.manager.detail.JobDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 (edit a published job): "modify" on the job's detail page opens the publish screen on the
 * job's own details; new title, description and salary sent from its steps change the job on the
 * server, and the screen closes with "修改成功".
 */
@RunWith(RobolectricTestRunner.class)
public class JobEditJobTest extends JobSupport {
    @Test
    public void modifyFromTheDetailChangesThePublishedJob() throws Exception {
        // The account is registered, verified and given one published job on the server before any
        // screen opens.
        String token = seed.register("15010000001", "123456");
        seed.verifyCompany(token, "修改职位测试公司");
        long job = seed.publishJob(token, "超市促销员");
        StartSupport.loggedIn(token);
        StartSupport.clearStarted();

        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("partJobId", job);
        ActivityController<JobDetailActivity> detail = Robolectric.buildActivity(JobDetailActivity.class, open).setup();
        // The tap on 修改 waits for the title, so the detail page is showing this job when it is
        // pressed.
        StartSupport.await(() -> "超市促销员".equals(detail.get().tvJobTitle.getText().toString()));
        ScreenSteps.tapText(detail.get().getWindow().getDecorView(), "修改");

        ActivityController<JobPublishActivity> edit = Robolectric.buildActivity(JobPublishActivity.class,
                StartSupport.nextStarted(JobPublishActivity.class)).setup();
        JobPublishActivity page = edit.get();
        // The wait covers both the step index reaching 2 and the job template arriving, since
        // sendSteps starts at fragment 2.
        StartSupport.await(() -> page.currentIndex == 2 && page.jobTemplate != null);

        sendSteps(page, "周末超市促销员", "周末在超市门口推介新品饮料，需要开朗健谈。", "180", "5");

        // The screen finishing marks the end of the save; the toast and the server copy are
        // checked only after it.
        StartSupport.await(page::isFinishing);
        assertTrue(ShadowToast.showedToast("修改成功"));
        JsonObject saved = seed.call("jobCenter/companyApp/partJob/detail", token, "partJobId", String.valueOf(job)).getAsJsonObject();
        assertEquals("周末超市促销员", saved.get("title").getAsString());
        // The salary comes back as the string 180 that step 3 sent, and the title is the new one.
        assertEquals("180", saved.get("salaryUnit").getAsString());
        assertEquals(3, saved.get("status").getAsInt());
        // The controllers are destroyed in reverse order of creation: edit first, then detail.
        edit.destroy();
        detail.destroy();
    }

    /** The publish screen's last steps: title and description, a daily salary paid daily, the head count. */
    static void sendSteps(JobPublishActivity page, String title, String content, String salary, String people) {
        // Each step entity goes to its fragment's listener through onNext, as the fragment would
        // do when its form is done. The fragments are fetched by index and cast to their step
        // types.
        ReleaseStep2Entity step2 = new ReleaseStep2Entity();
        step2.jobTitle = title;
        step2.jobContent = content;
        ((ReleaseJobStep2Fragment) page.fragments.get(2)).mReleaseJobListener.onNext(step2);
        ReleaseStep3Entity step3 = new ReleaseStep3Entity();
        step3.salary = salary;
        // Codes 1 for salaryTimeUnit and clearingForm mean a daily salary paid daily, as the kv
        // pairs in PublishCenterJobTest label them.
        step3.salaryTimeUnit = 1;
        step3.clearingForm = 1;
        ((ReleaseJobStep3Fragment) page.fragments.get(3)).mReleaseJobListener.onNext(step3);
        ReleaseStep4Entity step4 = new ReleaseStep4Entity();
        step4.peopleNum = people;
        // jobTime is always 不限, and only the head count varies; it is passed as a string, such as
        // 5.
        step4.jobTime = "不限";
        ((ReleaseJobStep4Fragment) page.fragments.get(4)).iReleaseJobCallBack.onNext(step4);
    }
}
