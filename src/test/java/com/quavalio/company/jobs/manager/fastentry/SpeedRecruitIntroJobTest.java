package com.quavalio.company.jobs.manager.fastentry;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.SelectJobAdapter;
import com.quavalio.company.jobs.manager.selectjob.SelectJobActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 5 (paid services, speed recruit intro): the fast-entry intro of a job shows the service's
 * intro items from the server and the apply forms the company has left; without a job it picks one.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedRecruitIntroJobTest extends JobSupport {

    @Test
    public void fastEntryIntroShowsItsItems() throws Exception {
        long job = publishedJob("15100000001", "极速入职介绍测试公司", "超市理货员");
        creditApplyForms(5);
        StartSupport.loggedIn(token);

        SpeedRecruitIntrosActivity page = intro(new Intent().putExtra("partJobId", job));
        StartSupport.await(() -> page.llIntroduce.getChildCount() == 1);
        assertEquals("快速入职", ((TextView) page.llIntroduce.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("剩余报名单(份):5", page.tvLeftBalance.getText().toString());
        assertEquals("开启", page.tvNextStep.getText().toString());
    }

    /** Without a job, the intro's button picks one of the company's recruiting jobs for the pre-order. */
    @Test
    public void introWithoutJobPicksOneForThePreOrder() throws Exception {
        long job = publishedJob("15100000004", "极速入职选职位测试公司", "快递分拣员");
        StartSupport.loggedIn(token);

        SpeedRecruitIntrosActivity page = intro(new Intent());
        StartSupport.await(() -> page.llIntroduce.getChildCount() == 1);
        assertEquals("选择职位使用", page.tvNextStep.getText().toString());
        StartSupport.clearStarted();
        page.tvNextStep.performClick();
        SelectJobActivity pick = keep(Robolectric.buildActivity(SelectJobActivity.class, StartSupport.nextStarted(SelectJobActivity.class)).setup());
        StartSupport.await(() -> pick.mData != null && pick.mData.size() == 1);
        assertEquals("快递分拣员", pick.mData.get(0).getTitle());
        pick.mRv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pick.mRv.layout(0, 0, 1080, 1920);
        ((SelectJobAdapter.JobViewHolder) pick.mRv.getChildViewHolder(pick.mRv.getChildAt(0))).rlRoot.performClick();
        assertEquals(job, StartSupport.nextStarted(FastEntryPreOrderActivity.class).getLongExtra("partJobId", 0));
    }

    /** The fast-entry intro, opened with the given extras; closed after the test. */
    private static SpeedRecruitIntrosActivity intro(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedRecruitIntrosActivity.class).putExtras(extras)
                .putExtra("KEY_JOB_INTROS_TYPE", SpeedRecruitIntrosActivity.INTROS_TYPE_FAST_ENTRY);
        return keep(Robolectric.buildActivity(SpeedRecruitIntrosActivity.class, intent).setup());
    }
}
