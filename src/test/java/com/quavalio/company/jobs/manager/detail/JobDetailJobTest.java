package com.quavalio.company.jobs.manager.detail;

import android.content.Intent;

import com.quavalio.company.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Seed;

/**
 * Job 3: manage a job from its detail page: it shows the job from the server, pausing suspends it
 * there and starting it again puts it back to recruiting.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest extends JobSupport {

    @Test
    public void pauseAndRestartFromTheDetail() throws Exception {
        String token = login(seed, "13700006666", "职位管理测试公司");
        long job = seed.publishJob(token, "餐厅服务员");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("partJobId", job);
        JobDetailActivity page = keep(Robolectric.buildActivity(JobDetailActivity.class, intent).setup());
        await(() -> "餐厅服务员".equals(page.tvJobTitle.getText().toString()));

        page.tvPause.performClick();
        await(() -> status(seed, token, job) == 2);
        page.tvStart.performClick();
        await(() -> status(seed, token, job) == 3);
    }

    private static int status(Seed seed, String token, long job) {
        try {
            return seed.call("jobCenter/companyApp/partJob/detail", token, "partJobId", String.valueOf(job)).getAsJsonObject().get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
