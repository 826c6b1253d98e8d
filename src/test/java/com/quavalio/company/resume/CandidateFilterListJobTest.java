package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.jobs.ui.JobGroupSendActivity;
import com.quavalio.company.ui.MainActivity;
import com.quavalio.company.resume.entity.CandidateHolderEntity;
import com.quavalio.company.resume.fragment.CandidateListFragment;
import com.quavalio.company.resume.fragment.HasApplyFragment;
import com.quavalio.company.resume.fragment.HomeFragment;
import com.quavalio.company.resume.fragment.ResumeBatchProcessFragment;
import com.obdatix.common.commonadapter.simple.TemplateData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Candidate list v2: the applied candidates, the "not contacted" filter and batch marking. Against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CandidateFilterListJobTest extends JobSupport {

    /** Job: filter the candidates to the not-contacted ones, select them all in batch mode and mark them handled. */
    @Test
    public void filterNotContactedThenBatchMark() throws Exception {
        String token = login(seed, "15110000001", "候选人筛选一号公司");
        long job = seed.publishJob(token, "超市理货员");
        seed.apply(job, "王一", "15110000101");
        seed.apply(job, "李二", "15110000102");
        long contacted = seed.apply(job, "张三", "15110000103");
        seed.call("jobApplyCenter/applyCompanyApp/v2/mark", token, "partJobApplyId", String.valueOf(contacted), "processStatus", "17000");

        // the main screen's home tab opens on its applied segment
        HasApplyFragment hasApply = segment(mainScreen(), HasApplyFragment.class);
        CandidateListFragment tab = (CandidateListFragment) hasApply.getChildFragmentManager().findFragmentByTag("CandidateTabFragment");
        await(() -> names(tab).size() == 3);

        // only the not-contacted ones
        tab.requireView().findViewById(R.id.cb_un_contact).performClick();
        await(() -> names(tab).size() == 2);
        assertEquals(List.of("李二", "王一"), sorted(names(tab)));

        // batch mode: the batch page lists them with check boxes; select all and mark them
        tab.requireView().findViewById(R.id.tv_batch).performClick();
        await(() -> batchPage(hasApply) != null && names(batchPage(hasApply)).size() == 2);
        View batchView = batchPage(hasApply).requireView();
        batchView.findViewById(R.id.cb_all).performClick();
        assertEquals("已选 2 人", ((TextView) batchView.findViewById(R.id.tv_count)).getText().toString());
        batchView.findViewById(R.id.tv_mark).performClick();
        await(() -> names(batchPage(hasApply)).isEmpty());
        JsonObject left = seed.call("jobApplyCenter/applyCompanyApp/v2/applyList", token, "applyStatus", "1").getAsJsonObject();
        assertEquals(0, left.get("totalCount").getAsInt());

        // back to the list: nobody is left to contact
        hasApply.requireView().findViewById(R.id.ifm_exit_batch).performClick();
        await(() -> tab.isVisible() && names(tab).isEmpty());
    }

    /** Job: with 全部职位, 群发 opens 切换职位 (no group-send screen without a job); a job picked through 切换职位 shows only its applicants, has the ✓ when 切换职位 is reopened (全部职位 has it again once picked back), and 群发 sends for it. */
    @Test
    public void switchJobThenGroupSend() throws Exception {
        String token = login(seed, "15110000005", "候选人切换职位公司");
        StartSupport.routerOnThisApp();
        seed.apply(seed.publishJob(token, "仓库分拣员"), "赵四", "15110000501");
        long waiter = seed.publishJob(token, "餐厅服务员");
        seed.apply(waiter, "钱五", "15110000502");

        ActivityController<MainActivity> main = mainScreen();
        HasApplyFragment hasApply = segment(main, HasApplyFragment.class);
        CandidateListFragment tab = (CandidateListFragment) hasApply.getChildFragmentManager().findFragmentByTag("CandidateTabFragment");
        await(() -> names(tab).size() == 2);
        View screen = main.get().getWindow().getDecorView();

        // 全部职位: 群发 opens 切换职位, listing both jobs, not a group-send screen without a job
        ScreenSteps.tapText(screen, "群发");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(ScreenSteps.findText(dialog.getWindow().getDecorView(), "仓库分拣员"));
        dialog.onBackPressed();

        // 切换职位: pick a job; the header shows it and the page only its applicants
        ScreenSteps.tapText(screen, "切换职位");
        ScreenSteps.tapText(dialog.getWindow().getDecorView(), "餐厅服务员");
        assertEquals("餐厅服务员", ((TextView) hasApply.requireView().findViewById(R.id.tv_job_title)).getText().toString());
        await(() -> names(tab).equals(List.of("钱五")));

        // reopened, 切换职位 marks the picked job with its ✓, not 全部职位
        ScreenSteps.tapText(screen, "切换职位");
        View sheet = dialog.getWindow().getDecorView();
        assertEquals(View.VISIBLE, mark(sheet, "餐厅服务员"));
        assertEquals(View.INVISIBLE, mark(sheet, "全部职位"));
        dialog.onBackPressed();

        // 群发 now opens the group-send screen for that job (the first one started)
        ScreenSteps.tapText(screen, "群发");
        assertEquals(String.valueOf(waiter), StartSupport.nextStarted(JobGroupSendActivity.class).getStringExtra("partJobId"));

        // 全部职位 picked again: reopened, its row has the ✓ and the job's hasn't
        ScreenSteps.tapText(screen, "切换职位");
        ScreenSteps.tapText(sheet, "全部职位");
        ScreenSteps.tapText(screen, "切换职位");
        assertEquals(View.INVISIBLE, mark(sheet, "餐厅服务员"));
        assertEquals(View.VISIBLE, mark(sheet, "全部职位"));
    }

    /** The visibility of the ✓ in the 切换职位 row showing that title. */
    private static int mark(View sheet, String title) {
        return ((View) ScreenSteps.findText(sheet, title).getParent()).findViewById(R.id.iv_selected).getVisibility();
    }

    private static ResumeBatchProcessFragment batchPage(HasApplyFragment hasApply) {
        for (Fragment f : hasApply.getChildFragmentManager().getFragments()) {
            if (f instanceof ResumeBatchProcessFragment && f.getView() != null) {
                return (ResumeBatchProcessFragment) f;
            }
        }
        return null;
    }

    /** The candidates' names on a list page, in list order. */
    static List<String> names(CandidateListFragment page) {
        List<String> out = new ArrayList<>();
        if (page == null || page.getAdapter() == null) {
            return out;
        }
        for (TemplateData row : page.getAdapter().getDatas()) {
            if (row.getData() instanceof CandidateHolderEntity) {
                out.add(((CandidateHolderEntity) row.getData()).getResume().userName);
            }
        }
        return out;
    }

    private static List<String> sorted(List<String> names) {
        List<String> out = new ArrayList<>(names);
        out.sort(null);
        return out;
    }

    /** The segment of that type of the main screen's home tab, once its view is built. */
    static <T extends Fragment> T segment(ActivityController<MainActivity> main, Class<T> type) throws InterruptedException {
        HomeFragment home = (HomeFragment) main.get().mFragments.get(0);
        List<T> found = new ArrayList<>();
        await(() -> {
            for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null && found.isEmpty()) {
                    found.add(type.cast(fragment));
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }
}
