/*
 * A single test walks the older publish flow. It registers and verifies a company and logs in,
 * then checks that picking 线下职位 on the type chooser starts the publish screen with offLine set to
 * 1. A hand-filled PublishJobRequestBean is passed to the submit screen through its requestBean
 * extra. 预览 starts the preview, and 发布 publishes once education and town have been supplied
 * through the screen's own callbacks. The server's match search then confirms the job and its
 * salary. Each ActivityController is destroyed once its step is finished.
 */
package com.quavalio.company.jobs.publish;

import static com.quavalio.company.ScreenSteps.findText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonArray;
import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.publish.preview.JobPreviewActivity;
import com.quavalio.company.jobs.publish.publishjob.PublishJobSubmitActivity;
import com.quavalio.company.jobs.publish.ui.ChooseJobTypeActivity;
import com.quavalio.company.jobs.publish.ui.PublishSuccessTipsActivity;
import com.quavalio.company.jobs.ui.JobPublishActivity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.PublishJobRequestBean;
import com.quavalio.company.lib.bean.TownsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 2 (the older publish flow): choosing the job type opens the publish screen for that line;
 * the submit screen previews what was entered and then publishes it, which the server keeps and
 * the after-publish tips screen follows.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishCenterJobTest extends JobSupport {
    @Test
    public void chooseTypePreviewAndSubmit() throws Exception {
        // The company is registered and verified directly on the server, so the UI flow starts at
        // the type chooser.
        String token = seed.register("15010000011", "123456");
        seed.verifyCompany(token, "发布中心测试公司");
        StartSupport.loggedIn(token);
        // Recorded starts are cleared, so each nextStarted check below sees only launches from
        // this flow.
        StartSupport.clearStarted();

        ActivityController<ChooseJobTypeActivity> choose = Robolectric.buildActivity(ChooseJobTypeActivity.class).setup();
        ((View) findText(choose.get().getWindow().getDecorView(), "线下职位").getParent()).performClick();
        // The default of -1 makes a missing extra fail the check instead of reading as 0.
        assertEquals(1, StartSupport.nextStarted(JobPublishActivity.class).getIntExtra("offLine", -1));
        choose.destroy();

        // The bean carries what earlier publish steps would collect. Salary period and clearing
        // form are set both as codes and as kv pairs holding code and label, with 1 paired to 元/天
        // and 日结.
        PublishJobRequestBean bean = new PublishJobRequestBean();
        bean.setTitle("展会礼仪引导员");
        bean.setClassificationId(101);
        bean.setClassificationName("促销");
        bean.setJobCount("4");
        bean.setJobDesc("负责展会入口引导和签到，形象好。");
        // salaryUnit holds the amount, 200, and it is the value the server is expected to echo
        // back below.
        bean.setSalaryUnit("200");
        bean.setSalaryTimeUnit(1);
        bean.setSelectedSalaryTimeUnits(kv("1", "元/天"));
        bean.setClearingForm(1);
        bean.setSelectedClearingForms(kv("1", "日结"));
        bean.setAddressDetail("国际博览中心");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishJobSubmitActivity.class).putExtra("requestBean", bean);
        ActivityController<PublishJobSubmitActivity> submit = Robolectric.buildActivity(PublishJobSubmitActivity.class, open).setup();
        PublishJobSubmitActivity page = submit.get();

        // The preview runs before education and town are set, and still shows the title taken from
        // the bean.
        findText(page.getWindow().getDecorView(), "预览").performClick();
        ActivityController<JobPreviewActivity> preview = Robolectric.buildActivity(JobPreviewActivity.class,
                StartSupport.nextStarted(JobPreviewActivity.class)).setup();
        assertEquals("展会礼仪引导员", preview.get().tvJobTitle.getText().toString());
        preview.destroy();

        // Education and town are set by calling the screen's selection callbacks directly.
        // Education is key 0 (不限); the town is id 1 (杭州), with null for the other two arguments.
        page.onEducationDismiss(kv("0", "不限"));
        TownsBean town = new TownsBean();
        town.setTownId(1);
        town.setTownName("杭州");
        page.onAddressSelected(null, town, null);
        // 发布 is pressed only after both callbacks, so the request includes the fields the bean
        // does not carry.
        findText(page.getWindow().getDecorView(), "发布").performClick();

        StartSupport.nextStarted(PublishSuccessTipsActivity.class);
        // The keyword search must find exactly this one job, with salaryUnit stored as the string
        // 200.
        JsonArray found = seed.call("jobCenter/companyApp/partJob/manage/match", token, "keyword", "展会礼仪").getAsJsonArray();
        assertEquals(1, found.size());
        assertEquals("200", found.get(0).getAsJsonObject().get("salaryUnit").getAsString());
        // The submit screen finishes itself after publishing; the test waits for that before
        // destroying its controller.
        StartSupport.await(page::isFinishing);
        submit.destroy();
    }

    /**
     * Builds the key/value entity that both the bean's setters and the education callback take,
     * setting its two fields directly.
     */
    private static JobsDetailEntity.KeyValueEntity kv(String key, String value) {
        JobsDetailEntity.KeyValueEntity kv = new JobsDetailEntity.KeyValueEntity();
        kv.key = key;
        kv.value = value;
        return kv;
    }
}
