package com.quavalio.companynew.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.R;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.Seed;

/** Job 4: the job list, and a job suspended, resumed and finished from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class ManageJobsTest {

    @Test
    public void suspendResumeFinish() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800006666", "secret6");
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        seed.verifyCompany(token, "Red Shop");
        long jobId = seed.publishJob(token, "Flyer handout");

        HomeManagerActivity manager = Robolectric.buildActivity(HomeManagerActivity.class).setup().get();
        CompanyNewTestSupport.await(() -> inList(manager, 0, jobId));

        manager.pausePart(jobId);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        CompanyNewTestSupport.await(() -> inList(manager, 2, jobId));

        manager.cancelpausePart(jobId);
        confirm();
        CompanyNewTestSupport.await(() -> inList(manager, 1, jobId));

        manager.finishPart(jobId);
        confirm();
        CompanyNewTestSupport.await(() -> inList(manager, 3, jobId));
    }

    @Test
    public void jobDetailShowsTheJobWithItsUnits() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800006030", "secret30");
        String token = UserUtil.getToken(RuntimeEnvironment.getApplication());
        seed.verifyCompany(token, "Green Shop");
        long jobId = seed.publishJob(token, "Shelf filler");

        WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class,
                new android.content.Intent().putExtra("partJobId", jobId)).setup().get();
        CompanyNewTestSupport.await(() -> "Shelf filler".contentEquals(((android.widget.TextView) detail.findViewById(R.id.partJobTitle)).getText()));
        org.junit.Assert.assertFalse(detail.isFinishing());
        org.junit.Assert.assertEquals("日结", ((android.widget.TextView) detail.findViewById(R.id.clearingForm)).getText().toString());
    }

    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    /** Whether the job is in the list of that state (0 all, 1 recruiting, 2 suspended, 3 finished). */
    private static boolean inList(HomeManagerActivity activity, int status, long jobId) {
        String data = HttpFactory.getInstance().getPartJobList(activity, 0, 20, status).getData();
        return data != null && JSON.parseArray(data).toJSONString().contains("\"partJobId\":" + jobId);
    }
}
