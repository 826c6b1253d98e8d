package com.quavalio.company.jobs.manager.fastentry;

import static com.quavalio.company.StartSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.SelectJobAdapter;
import com.quavalio.company.jobs.manager.selectjob.SelectJobActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Seed;

/**
 * Job 5 (paid services, speed recruit intro): the fast-entry intro of a job shows the service's
 * intro items from the server and the apply forms the company has left; without a job it picks one.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedRecruitIntroJobTest {
    private static Seed seed;

    @BeforeClass
    public static void startServer() throws Exception {
        seed = StartSupport.server();
    }

    @Test
    public void fastEntryIntroShowsItsItems() throws Exception {
        String token = seed.register("15100000001", "123456");
        long company = seed.verifyCompany(token, "极速入职介绍测试公司");
        long job = seed.publishJob(token, "超市理货员");
        seed.call("_stub/company/applyForms", null, "companyId", String.valueOf(company), "count", "5");
        StartSupport.loggedIn(token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedRecruitIntrosActivity.class)
                .putExtra("KEY_JOB_INTROS_TYPE", SpeedRecruitIntrosActivity.INTROS_TYPE_FAST_ENTRY).putExtra("partJobId", job);
        ActivityController<SpeedRecruitIntrosActivity> controller = Robolectric.buildActivity(SpeedRecruitIntrosActivity.class, intent).setup();
        SpeedRecruitIntrosActivity page = controller.get();
        try {
            await(() -> page.llIntroduce.getChildCount() == 1);
            assertEquals("快速入职", ((TextView) page.llIntroduce.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
            assertEquals("剩余报名单(份):5", page.tvLeftBalance.getText().toString());
            assertEquals("开启", page.tvNextStep.getText().toString());
        } finally {
            controller.destroy();
        }
    }

    /** Without a job, the intro's button picks one of the company's recruiting jobs for the pre-order. */
    @Test
    public void introWithoutJobPicksOneForThePreOrder() throws Exception {
        String token = seed.register("15100000004", "123456");
        seed.verifyCompany(token, "极速入职选职位测试公司");
        long job = seed.publishJob(token, "快递分拣员");
        StartSupport.loggedIn(token);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedRecruitIntrosActivity.class)
                .putExtra("KEY_JOB_INTROS_TYPE", SpeedRecruitIntrosActivity.INTROS_TYPE_FAST_ENTRY);
        ActivityController<SpeedRecruitIntrosActivity> controller = Robolectric.buildActivity(SpeedRecruitIntrosActivity.class, intent).setup();
        ActivityController<SelectJobActivity> picker = null;
        try {
            await(() -> controller.get().llIntroduce.getChildCount() == 1);
            assertEquals("选择职位使用", controller.get().tvNextStep.getText().toString());
            StartSupport.clearStarted();
            controller.get().tvNextStep.performClick();
            picker = Robolectric.buildActivity(SelectJobActivity.class, StartSupport.nextStarted(SelectJobActivity.class)).setup();
            SelectJobActivity pick = picker.get();
            await(() -> pick.mData != null && pick.mData.size() == 1);
            assertEquals("快递分拣员", pick.mData.get(0).getTitle());
            pick.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            pick.mRv.layout(0, 0, 1080, 1920);
            ((SelectJobAdapter.JobViewHolder) pick.mRv.getChildViewHolder(pick.mRv.getChildAt(0))).rlRoot.performClick();
            assertEquals(job, StartSupport.nextStarted(FastEntryPreOrderActivity.class).getLongExtra("partJobId", 0));
        } finally {
            if (picker != null) {
                picker.destroy();
            }
            controller.destroy();
        }
    }
}
