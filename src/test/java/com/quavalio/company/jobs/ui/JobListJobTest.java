package com.quavalio.company.jobs.ui;

import static com.quavalio.company.jobs.ui.JobSearchJobTest.await;
import static com.quavalio.company.jobs.ui.JobSearchJobTest.login;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.Seed;
import android.app.Activity;
import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 3 (the job list by state): a tab of the job list loads the account's jobs in that state from
 * the server: the recruiting tab (1) shows the recruiting job, the paused-and-finished tab (3) the paused one.
 */
@RunWith(RobolectricTestRunner.class)
public class JobListJobTest {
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

    private static JobTabItemFragment tab(int status) {
        FragmentActivity host = keep(Robolectric.buildActivity(FragmentActivity.class).setup());
        JobTabItemFragment fragment = JobTabItemFragment.newInstance(status);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void tabsListTheJobsOfTheirState() throws Exception {
        Seed seed = new Seed(url);
        String token = login(seed, "13700002301");
        seed.publishJob(token, "超市理货员");
        long paused = seed.publishJob(token, "奶茶店店员");
        seed.call("jobCenter/companyApp/partJob/suspend", token, "partJobId", String.valueOf(paused));

        JobTabItemFragment recruiting = tab(1);
        await(() -> recruiting.tabJobItemAdapter.getDatas().size() == 1);
        assertEquals("超市理货员", recruiting.tabJobItemAdapter.getDatas().get(0).getTitle());

        JobTabItemFragment suspended = tab(3);
        await(() -> suspended.tabJobItemAdapter.getDatas().size() == 1);
        assertEquals("奶茶店店员", suspended.tabJobItemAdapter.getDatas().get(0).getTitle());
    }
}
