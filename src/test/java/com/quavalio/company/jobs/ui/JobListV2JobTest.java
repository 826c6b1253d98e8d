/*
 * Seeds a verified company with two published jobs and suspends one, then hosts the v2 job page in
 * a bare activity. After each status filter change and refresh it polls the list's job titles. It
 * then lays the list out, taps each job row's main button, and polls the server's job detail and
 * the toast. `titles()` reads the adapter's rows, and `status()` reads a job's status from the
 * server in a form `await` can call.
 */
package com.quavalio.company.jobs.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.viewHolder.JobPageItemViewV2;
import com.quavalio.company.lib.bean.JobsEntity;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonadapter.simple.TemplateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 3 (the job list v2 by state): the list shows the account's jobs of the chosen state filter
 * (all, recruiting, offline) from the server, and a paused job's "restart" button puts it back to
 * recruiting.
 */
@RunWith(RobolectricTestRunner.class)
public class JobListV2JobTest extends JobSupport {
    @Test
    public void listByStateAndRestartAPausedJob() throws Exception {
        // The account and its jobs exist on the server before the page opens, so the first load
        // already sees both jobs.
        String token = seed.register("15010000021", "123456");
        seed.verifyCompany(token, "职位列表测试公司");
        seed.publishJob(token, "仓库打包员");
        long paused = seed.publishJob(token, "咖啡店店员");
        // Suspending the second job by its id leaves one job for each of the two state filters
        // used below.
        seed.call("jobCenter/companyApp/partJob/suspend", token, "partJobId", String.valueOf(paused));
        StartSupport.loggedIn(token);

        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        JobPageV2Fragment page = new JobPageV2Fragment();
        // `commitNow` attaches the fragment at once, so `requireView` on the next line has a view
        // to search.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = page.requireView().findViewById(R.id.jobs_rv);
        // No filter has been set yet, so the first load is expected to hold both jobs.
        StartSupport.await(() -> titles(list).size() == 2);

        // The status is set on the view model before the refresh, because the refresh is what
        // fetches again; reversing the two would reload the old filter.
        page.getViewModel().setStatus(1);
        page.requestRefresh();
        // Comparing the whole list, not its size, also proves that the other job has left the
        // rows.
        StartSupport.await(() -> titles(list).equals(List.of("仓库打包员")));
        page.getViewModel().setStatus(3);
        page.requestRefresh();
        StartSupport.await(() -> titles(list).equals(List.of("咖啡店店员")));

        // The list has no child views until it is measured and laid out, so this step gives it a
        // 1080 by 1920 area and binds its visible rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // With filter 3 only the paused job is listed, so each `JobPageItemViewV2` row tapped here
        // is that job's.
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof JobPageItemViewV2) {
                holder.itemView.findViewById(R.id.jobs_item_major_function_tv).performClick();
            }
        }
        // Polls the server until the paused job's detail reports status 3.
        StartSupport.await(() -> status(token, paused) == 3);
        StartSupport.await(() -> ShadowToast.showedToast("开启成功"));
        host.destroy();
    }

    /**
     * Only `TemplateData` rows carrying a `JobResult` count as jobs; any other row is skipped, and
     * an adapter with no such rows gives an empty list.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((CommonMuliteAdapter) list.getAdapter()).getDatas()) {
            if (row instanceof TemplateData && ((TemplateData) row).getData() instanceof JobsEntity.JobResult) {
                out.add(((JobsEntity.JobResult) ((TemplateData) row).getData()).getTitle());
            }
        }
        return out;
    }

    /**
     * A failing call becomes an `AssertionError`, so this can run inside an `await` lambda and
     * still fail the test.
     */
    private static int status(String token, long job) {
        try {
            return seed.call("jobCenter/companyApp/partJob/detail", token, "partJobId", String.valueOf(job)).getAsJsonObject().get("status").getAsInt();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
