package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.viewHolder.JobPageItemViewV2;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonadapter.simple.TemplateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5 (paid services, speed-up from the job list v2): a recruiting job's "加速招聘" asks the
 * server for the job's speed status and opens its speed-up page: the setting page while the job
 * has no speed-up, its detail once it has one.
 */
@RunWith(RobolectricTestRunner.class)
public class JobSpeedStatusJobTest extends JobSupport {

    @Test
    public void accelerateOpensTheJobsSpeedUpPage() throws Exception {
        long job = publishedJob("15100000005", "职位加速测试公司", "展会礼仪");
        StartSupport.loggedIn(token);

        FragmentActivity host = keep(Robolectric.buildActivity(FragmentActivity.class).setup());
        JobPageV2Fragment page = new JobPageV2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.jobs_rv);
        StartSupport.await(() -> hasJob(list));

        StartSupport.clearStarted();
        accelerate(list);
        assertTrue(targetUrl().endsWith("mine/#/point/config/index?partJobId=" + job));

        // once the job has a speed-up (waiting for points), the same button opens its detail
        seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "targetAmount", "10");
        accelerate(list);
        assertTrue(targetUrl().contains("mine/#/point/exposureSpeed/detail/index?partJobId=" + job));
    }

    private static void accelerate(RecyclerView list) {
        // the list's head fills the screen: the job's row is laid out once scrolled to
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof JobPageItemViewV2) {
                holder.itemView.findViewById(R.id.jobs_item_major_function_tv).performClick();
            }
        }
    }

    private static boolean hasJob(RecyclerView list) {
        for (Object row : ((CommonMuliteAdapter) list.getAdapter()).getDatas()) {
            if (row instanceof TemplateData && ((TemplateData) row).getData() instanceof JobsEntity.JobResult) {
                return true;
            }
        }
        return false;
    }

    private static String targetUrl() throws InterruptedException {
        Intent web = StartSupport.nextStarted(BaseWebViewActivity.class);
        return web.getStringExtra("targetUrl");
    }
}
