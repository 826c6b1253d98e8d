/*
 * Exercises the wait-to-handle list against the seeded server. Seed calls create the applications,
 * and the activity is built for one job id. The names are read straight from the
 * ResumeListAdapterV2 data, so no layout is needed. The first test checks which applications count
 * as waiting. The second makes a load-more fail by swapping the HTTP client for one whose
 * interceptor always throws, then restores it through initHttp before scrolling again.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavalio.company.JobSupport;
import com.quavalio.company.lib.base.BaseApplication;
import com.quavalio.company.lib.bean.ResumeListEntityV2;
import com.quavalio.company.resume.adapter.ResumeListAdapterV2;
import com.quavalio.company.resume.ui.ResumeWaitDisposeActivity;
import com.obdatix.disciplehttp.DiscipleHttp;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/** The wait-to-handle list (/resume/center/wait/dispose): a job's applications still waiting for an answer. */
@RunWith(RobolectricTestRunner.class)
public class WaitDisposeJobTest extends JobSupport {

    /** Job: the list shows the job's waiting applicants, not those already admitted or marked handled. */
    @Test
    public void waitingApplicantsOfAJob() throws Exception {
        String token = login(seed, "15110000004", "待处理一号公司");
        long job = seed.publishJob(token, "展会引导员");
        // Four applications to the same job; two of them are taken out of the waiting state below.
        seed.apply(job, "孙一", "15110000401");
        long admitted = seed.apply(job, "钱二", "15110000402");
        long handled = seed.apply(job, "赵三", "15110000403");
        seed.apply(job, "周四", "15110000404");
        // Passing one application and marking another screened should each remove it from the
        // list.
        seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(admitted));
        seed.call("jobApplyCenter/applyCompanyApp/v2/screened", token, "partJobApplyId", String.valueOf(handled));
        // another job's applicant stays out
        seed.apply(seed.publishJob(token, "仓库打包员"), "吴五", "15110000405");

        // The job id goes in as a String extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeWaitDisposeActivity.class).putExtra("partJobId", String.valueOf(job));
        ResumeWaitDisposeActivity page = keep(Robolectric.buildActivity(ResumeWaitDisposeActivity.class, intent).setup());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Only the first and fourth applicants remain, so the wait is for exactly 2.
        await(() -> names(list).size() == 2);
        List<String> names = names(list);
        // The list's order is not asserted: sort(null) orders the names by String's natural order,
        // and the expected list follows that order.
        names.sort(null);
        assertEquals(List.of("周四", "孙一"), names);
    }

    /** Job: a second page that fails on the network comes on the next scroll to the bottom. */
    @Test
    public void loadMoreThatFailsOnTheNetworkLoadsTheSamePageOnTheNextScroll() throws Exception {
        String token = login(seed, "13983000001", "待处理翻页公司");
        long job = seed.publishJob(token, "展会引导员");
        // i runs from 10 to 30, which gives 21 applicants. The two-digit i keeps every mobile at
        // 11 digits.
        for (int i = 10; i < 31; i++) {
            seed.apply(job, "应聘" + i, "139830001" + i);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeWaitDisposeActivity.class).putExtra("partJobId", String.valueOf(job));
        ResumeWaitDisposeActivity page = keep(Robolectric.buildActivity(ResumeWaitDisposeActivity.class, intent).setup());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first page holds 20, which leaves exactly one applicant for the second page.
        await(() -> names(list).size() == 20);

        // the network drops while the second page loads
        DiscipleHttp.init(page, new DiscipleHttp.Builder().baseUrl(url).addInterceptor(chain -> {
            throw new ConnectException("no network");
        }));
        try {
            // Scrolling far past the end reaches the bottom and starts the load-more.
            list.scrollBy(0, 100000);
            // The network-error toast shows that the failed load was noticed.
            await(() -> "网络异常，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            ((BaseApplication) page.getApplication()).initHttp();
        }
        // back online: scrolled up a little and down to the bottom again, the second page comes
        list.scrollBy(0, -100);
        // The short scroll up makes this a fresh arrival at the bottom, which starts the load
        // again.
        list.scrollBy(0, 100000);
        // 21 names means the same second page, holding the last applicant, loaded after the
        // failure.
        await(() -> names(list).size() == 21);
    }

    /**
     * Returns an empty list while the adapter is missing, of another type or has no rows, so await
     * can poll before the first load.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        if (list != null && list.getAdapter() instanceof ResumeListAdapterV2) {
            List<ResumeListEntityV2.Result> rows = ((ResumeListAdapterV2) list.getAdapter()).getResumeEntityList();
            if (rows != null) {
                for (ResumeListEntityV2.Result row : rows) {
                    out.add(row.userName);
                }
            }
        }
        return out;
    }
}
