package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavalio.company.JobSupport;
import com.quavalio.company.lib.bean.ResumeListEntityV2;
import com.quavalio.company.resume.adapter.ResumeListAdapterV2;
import com.quavalio.company.resume.ui.ResumeWaitDisposeActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        seed.apply(job, "孙一", "15110000401");
        long admitted = seed.apply(job, "钱二", "15110000402");
        long handled = seed.apply(job, "赵三", "15110000403");
        seed.apply(job, "周四", "15110000404");
        seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(admitted));
        seed.call("jobApplyCenter/applyCompanyApp/v2/screened", token, "partJobApplyId", String.valueOf(handled));
        // another job's applicant stays out
        seed.apply(seed.publishJob(token, "仓库打包员"), "吴五", "15110000405");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeWaitDisposeActivity.class).putExtra("partJobId", String.valueOf(job));
        ResumeWaitDisposeActivity page = keep(Robolectric.buildActivity(ResumeWaitDisposeActivity.class, intent).setup());
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> names(list).size() == 2);
        List<String> names = names(list);
        names.sort(null);
        assertEquals(List.of("周四", "孙一"), names);
    }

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
