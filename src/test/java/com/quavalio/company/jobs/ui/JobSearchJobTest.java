/*
 * Each test logs in a fresh account, publishes jobs on the server and opens the search activity.
 * It then types a keyword and polls the activity's fields until the server's reply has been shown.
 * `login` is also used by other tests in this package to get a token.
 */
package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.quavalio.company.JobSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.Seed;

/**
 * Job 3 (search own jobs): typing in the search page asks the server for the account's jobs whose
 * title holds the text; no match shows the "not found" tip with the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSearchJobTest extends JobSupport {
    /**
     * The company name is a fixed prefix plus the phone, so 13700002001 gives 搜索职位测试公司13700002001
     * and each phone has its own name.
     */
    static String login(Seed seed, String phone) throws Exception {
        return login(seed, phone, "搜索职位测试公司" + phone);
    }

    @Test
    public void searchFindsOwnJobsByTitle() throws Exception {
        String token = login(seed, "13700002001");
        seed.publishJob(token, "餐厅服务员");
        seed.publishJob(token, "快递分拣员");

        JobSearchActivity page = keep(Robolectric.buildActivity(JobSearchActivity.class).setup());
        page.mEtKeyword.setText("分拣");
        // Both conditions are awaited, the list shown and exactly one entry in it, so a state
        // where only one of them holds does not pass.
        await(() -> page.mRvJobs.getVisibility() == View.VISIBLE && page.mJobsDetailEntities.size() == 1);
        assertEquals("快递分拣员", page.mJobsDetailEntities.get(0).getTitle());
    }

    @Test
    public void noMatchShowsTheKeywordTip() throws Exception {
        String token = login(seed, "13700002002");
        seed.publishJob(token, "餐厅服务员");

        JobSearchActivity page = keep(Robolectric.buildActivity(JobSearchActivity.class).setup());
        page.mEtKeyword.setText("保安");
        // Waits for any tip text before checking its exact wording and the visibility of both
        // views.
        await(() -> page.mTvEmpty.getText().length() > 0);
        assertEquals("未找到标题含“保安”的职位", page.mTvEmpty.getText().toString());
        assertEquals(View.VISIBLE, page.mTvEmpty.getVisibility());
        assertEquals(View.GONE, page.mRvJobs.getVisibility());
    }
}
