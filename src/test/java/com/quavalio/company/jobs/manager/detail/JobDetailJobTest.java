package com.quavalio.company.jobs.manager.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * Job 3: manage a job from its detail page: it shows the job from the server, pausing suspends it
 * there and starting it again puts it back to recruiting.
 */
@RunWith(RobolectricTestRunner.class)
public class JobDetailJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
    }

    @Test
    public void pauseAndRestartFromTheDetail() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13700006666", "123456");
        seed.verifyCompany(token, "职位管理测试公司");
        long job = seed.publishJob(token, "餐厅服务员");
        // logged in: the stored tokens, as the login keeps them and the start restores them
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("partJobId", job);
        org.robolectric.android.controller.ActivityController<JobDetailActivity> controller = Robolectric.buildActivity(JobDetailActivity.class, intent).setup();
        JobDetailActivity page = controller.get();
        await(() -> "餐厅服务员".equals(page.tvJobTitle.getText().toString()));

        page.tvPause.performClick();
        await(() -> status(seed, token, job) == 2);
        page.tvStart.performClick();
        await(() -> status(seed, token, job) == 3);
        controller.destroy();
    }

    private static int status(Seed seed, String token, long job) {
        try {
            return seed.call("jobCenter/companyApp/partJob/detail", token, "partJobId", String.valueOf(job)).getAsJsonObject().get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
