package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.quavalio.company.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 3 (the job list by state): a tab of the job list loads the account's jobs in that state from
 * the server: the recruiting tab (1) shows the recruiting job, the paused-and-finished tab (3) the paused one.
 */
@RunWith(RobolectricTestRunner.class)
public class JobListJobTest extends JobSupport {
    private static JobTabItemFragment tab(int status) {
        FragmentActivity host = keep(Robolectric.buildActivity(FragmentActivity.class).setup());
        JobTabItemFragment fragment = JobTabItemFragment.newInstance(status);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void tabsListTheJobsOfTheirState() throws Exception {
        String token = JobSearchJobTest.login(seed, "13700002301");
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
