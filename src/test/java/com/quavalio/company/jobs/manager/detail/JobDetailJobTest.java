package com.quavalio.company.jobs.manager.detail;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3: manage a job from its detail page: it shows the job from the server with its salary, pausing
 * suspends it there and starting it again puts it back to recruiting.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest extends JobSupport {

    @Test
    public void pauseAndRestartFromTheDetail() throws Exception {
        long job = publishedJob("13700006666", "职位管理测试公司", "餐厅服务员");
        JobDetailActivity page = jobPage(JobDetailActivity.class, job);
        View screen = page.getWindow().getDecorView();
        StartSupport.await(() -> "餐厅服务员".equals(page.tvJobTitle.getText().toString()));
        // the salary it was published with: 150 a day
        assertEquals("150", page.tvJobSalaryNum.getText().toString());
        assertEquals("元/天", page.tvSalaryUnit.getText().toString());

        ScreenSteps.tapText(screen, "暂停招聘");
        await(() -> status(job) == 2);
        // paused, the detail offers 开始招聘
        StartSupport.await(() -> ScreenSteps.findText(screen, "开始招聘") != null);
        ScreenSteps.tapText(screen, "开始招聘");
        await(() -> status(job) == 3);
    }

    private int status(long job) {
        try {
            return seed.call("jobCenter/companyApp/partJob/detail", token, "partJobId", String.valueOf(job)).getAsJsonObject().get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
