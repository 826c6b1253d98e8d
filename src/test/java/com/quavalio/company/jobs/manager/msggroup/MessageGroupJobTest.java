package com.quavalio.company.jobs.manager.msggroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;
import android.app.Activity;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 4: message a job's applicants. The group message screen lists the job's applicants from the
 * server; all are chosen and the message goes to them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageGroupJobTest {
    /** The screens a test opens, closed after it so that none outlives it. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> T keep(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : OPENED) {
            controller.destroy();
        }
        OPENED.clear();
    }

    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
    }

    @Test
    public void sendsAMessageToTheChosenApplicants() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13700004444", "123456");
        seed.verifyCompany(token, "群发测试公司");
        long job = seed.publishJob(token, "超市促销员");
        seed.apply(job, "李四", "13900004441");
        seed.apply(job, "王五", "13900004442");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // logged in: the stored tokens, as the login keeps them and the start restores them
        UserCacheUtils.getInstance(app).setToken(token);
        UserCacheUtils.getInstance(app).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        Intent intent = new Intent(app, MessageGroupActivity.class).putExtra("partJobId", job).putExtra("MessageGroupActType", 1);
        MessageGroupActivity page = keep(Robolectric.buildActivity(MessageGroupActivity.class, intent).setup());
        await(() -> page.mData.size() == 2);

        page.findViewById(R.id.iv_msg_group_all_selected).performClick();
        assertEquals(2, page.mAdapter.getSelected().size());
        page.onClickSure("明天上午九点到店面试");
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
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
