package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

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
import android.app.Activity;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 3 (search own jobs): typing in the search page asks the server for the account's jobs whose
 * title holds the text; no match shows the "not found" tip with the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSearchJobTest {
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

    static String login(Seed seed, String phone) throws Exception {
        String token = seed.register(phone, "123456");
        seed.verifyCompany(token, "搜索职位测试公司" + phone);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
        return token;
    }

    @Test
    public void searchFindsOwnJobsByTitle() throws Exception {
        Seed seed = new Seed(url);
        String token = login(seed, "13700002001");
        seed.publishJob(token, "餐厅服务员");
        seed.publishJob(token, "快递分拣员");

        JobSearchActivity page = keep(Robolectric.buildActivity(JobSearchActivity.class).setup());
        page.mEtKeyword.setText("分拣");
        await(() -> page.mRvJobs.getVisibility() == View.VISIBLE && page.mJobsDetailEntities.size() == 1);
        assertEquals("快递分拣员", page.mJobsDetailEntities.get(0).getTitle());
    }

    @Test
    public void noMatchShowsTheKeywordTip() throws Exception {
        Seed seed = new Seed(url);
        String token = login(seed, "13700002002");
        seed.publishJob(token, "餐厅服务员");

        JobSearchActivity page = keep(Robolectric.buildActivity(JobSearchActivity.class).setup());
        page.mEtKeyword.setText("保安");
        await(() -> page.mTvEmpty.getText().length() > 0);
        assertEquals("未找到标题含“保安”的职位", page.mTvEmpty.getText().toString());
        assertEquals(View.VISIBLE, page.mTvEmpty.getVisibility());
        assertEquals(View.GONE, page.mRvJobs.getVisibility());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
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
