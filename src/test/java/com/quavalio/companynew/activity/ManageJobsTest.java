/*
 * Robolectric tests that drive the company app's job-management screens against the seeded server
 * reached through CompanyNewTestSupport, whose publishedJob, seed, token, await, status, applyStep
 * and clearStarted members these tests use. Each test creates jobs or applications on the server,
 * builds a screen with Robolectric, taps words found by ScreenSteps, and then polls with await
 * until the server or the screen shows the expected state. The static helpers homeShell,
 * manageTab, tapInRow and confirm are also called from PublishJobTest. inList and firstInList ask
 * the server directly through HttpFactory, so those checks read server state, not the visible
 * rows.
 */
package com.quavalio.companynew.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.quavalio.company.R;
import com.quavalio.company.ScreenSteps;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the job list, and a job suspended, resumed and finished from it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class ManageJobsTest extends CompanyNewTestSupport {

    /**
     * Moves one job through the status codes that inList takes: it is first on the all-jobs list
     * (0), then on the suspended list (2), back on the recruiting list (1), and finally on the
     * finished list (3).
     */
    @Test
    public void suspendResumeFinish() throws Exception {
        // The returned server id is what inList matches against each row's "partJobId".
        long jobId = publishedJob("13800006666", "secret6", "Red Shop", "Flyer handout");

        HomeManagerActivity manager = manageTab();
        // This only proves the server lists the job; tapInRow below waits separately for the row
        // to be drawn.
        await(() -> inList(manager, 0, jobId));

        // the job's row: 暂停, then 开始 (its word while suspended), then 结束
        tapInRow(manager, "Flyer handout", "暂停");
        // The dialog's button word is matched separately from the row word, because the two can
        // differ, as they do for the resume step below.
        confirm("暂停");
        // 2 is the suspended list.
        await(() -> inList(manager, 2, jobId));

        tapInRow(manager, "Flyer handout", "开始");
        // While suspended, the row shows "开始", but its dialog confirms with "取消暂停".
        confirm("取消暂停");
        // 1 is the recruiting list, so the job is active again.
        await(() -> inList(manager, 1, jobId));

        tapInRow(manager, "Flyer handout", "结束");
        confirm("结束");
        // 3 is the finished list.
        await(() -> inList(manager, 3, jobId));
    }

    @Test
    public void jobDetailShowsTheJobWithItsUnitsThenRefreshesAndEndsIt() throws Exception {
        long jobId = publishedJob("13800006030", "secret30", "Green Shop", "Shelf filler");

        // the manage tab's row: its title opens the detail
        HomeManagerActivity manager = manageTab();
        // The title serves both to find the row and as the word tapped, so the tap lands on the
        // title text itself.
        tapInRow(manager, "Shelf filler", "Shelf filler");
        // The detail screen is built from the intent the manager started, and only create() runs
        // at first, so the retry panel can be checked before the job has loaded.
        org.robolectric.android.controller.ActivityController<WorkDetailActivity> screen = Robolectric.buildActivity(WorkDetailActivity.class,
                org.robolectric.Shadows.shadowOf(manager).getNextStartedActivity()).create();
        // while the job loads, the retry panel (获取失败，请检查网络后重试, 重新加载) stays hidden
        org.junit.Assert.assertEquals(android.view.View.GONE, screen.get().findViewById(R.id.jzdetail_nonet).getVisibility());
        // The remaining lifecycle steps run after the check, so the detail screen loads the job
        // only now.
        WorkDetailActivity detail = screen.start().postCreate(null).resume().visible().get();
        // The title is filled once the server's reply arrives, and the checks below depend on it
        // being there.
        await(() -> "Shelf filler".contentEquals(((android.widget.TextView) detail.findViewById(R.id.partJobTitle)).getText()));
        org.junit.Assert.assertFalse(detail.isFinishing());
        // The clearing form label is compared as exact text.
        org.junit.Assert.assertEquals("日结", ((android.widget.TextView) detail.findViewById(R.id.clearingForm)).getText().toString());
        // the failure words belong to the retry panel, hidden once the job has loaded
        org.junit.Assert.assertNull(ScreenSteps.findText(detail.getWindow().getDecorView(), "获取失败，请检查网络后重试"));

        // its buttons by their words: 刷新, then 结束 (confirmed)
        ScreenSteps.tapText(detail.getWindow().getDecorView(), "刷新");
        // Refresh success is detected only through the text of the most recent toast.
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's raw job list for status 0 is fetched with the test's token and searched as
        // text, so exactly one recorded refresh gives "refreshCount":1.
        org.junit.Assert.assertTrue(seed.call("prometheus/job/jobList", token, "status", "0").toString().contains("\"refreshCount\":1"));
        ScreenSteps.tapText(detail.getWindow().getDecorView(), "结束");
        // The detail screen's end dialog confirms with "确定", where the list row's dialog used
        // "结束".
        confirm("确定");
        // The manager built earlier is still the context for the server query, and 3 is the
        // finished list.
        await(() -> inList(manager, 3, jobId));
        manager.finish();
    }

    @Test
    public void refreshedJobMovesToTheTopOfTheList() throws Exception {
        long older = publishedJob("15080000401", "secret41", "River Mall", "Greeter");
        // Sleeping 1100 ms, more than one second, puts the second job in a later publish second,
        // so before any refresh it sorts above the first job.
        Thread.sleep(1100); // publish times are kept to the second
        seed.publishJob(token, "Cashier");

        HomeManagerActivity manager = manageTab();
        // A second pause makes the refresh time later than the second job's publish second, so
        // only the refresh can bring the older job to the top.
        Thread.sleep(1100);
        tapInRow(manager, "Greeter", "刷新");
        await(() -> "刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The check uses the server's order, not the order of the drawn list.
        await(() -> firstInList(manager) == older);
        manager.finish();
    }

    @Test
    public void jobsApplicantsAreAdmittedTogetherFromItsApplicantTab() throws Exception {
        // The helper leaves both applicants checked and the "录取" button tapped, so the admit
        // screen's intent is waiting to be read by started().
        long[] ids = batchFromApplicantTab("15080000402", "录取");
        // started() also asserts that the intent carries both application ids.
        PartJobApplyPass pass = Robolectric.buildActivity(PartJobApplyPass.class, started()).setup().get();
        ScreenSteps.findText(pass.findViewById(R.id.baseContent), "录取").performClick();
        // The screen closes only after the server has accepted the admission.
        await(pass::isFinishing);
        for (long id : ids) {
            // Every returned id must now be in the accepted state.
            org.junit.Assert.assertEquals(com.quavalio.companynew.constant.Constant.ALREADY_ACCEPT, status(pass, id));
        }
    }

    @Test
    public void jobsApplicantsAreRejectedTogetherFromItsApplicantTab() throws Exception {
        // Same preparation as the admit test, but the batch bar's "不录取" button is tapped.
        long[] ids = batchFromApplicantTab("15080000404", "不录取");
        PartJobApplyunPass unPass = Robolectric.buildActivity(PartJobApplyunPass.class, started()).setup().get();
        // A rejection reason is chosen before submitting.
        ScreenSteps.findText(unPass.getWindow().getDecorView(), "双方友好协商决定取消录取").performClick();
        // right_text submits the rejection, and the screen is expected to close.
        clickToFinish(unPass, R.id.right_text);
        for (long id : ids) {
            org.junit.Assert.assertEquals(com.quavalio.companynew.constant.Constant.APPLY_PASS_FAIL, status(unPass, id));
        }
    }

    /**
     * Two applicants of a new job, checked together on the job's "to admit" tab (opened as the job
     * row's count opens it) and handed on by the batch bar's button with the word; returns their ids.
     */
    private long[] batchFromApplicantTab(String mobile, String button) throws Exception {
        // The mobile is also added to the company name, so each caller gets its own company.
        long jobId = publishedJob(mobile, "secret42", "Sky Hotel " + mobile, "Bell boy");
        // Applicant phones are built from the first nine digits plus a suffix; for example,
        // 15080000402 gives 150800004 plus "21", which is 15080000421.
        long first = seed.apply(jobId, "He Jun", mobile.substring(0, 9) + "21");
        long second = seed.apply(jobId, "Tang Li", mobile.substring(0, 9) + "22");
        // defaultposition 0 opens the first tab, the one listing applicants still to be admitted.
        HomeManagerDetailActivity tabs = Robolectric.buildActivity(HomeManagerDetailActivity.class, new android.content.Intent()
                .putExtra("PartJobId", jobId).putExtra("title", "Bell boy").putExtra("defaultposition", 0)).setup().get();
        android.widget.ListView applicants = (android.widget.ListView) tabs.findViewById(R.id.xlistview);
        // Header and footer views are subtracted, so the count is of data rows only, and it must
        // be exactly the two applicants.
        await(() -> applicants.getAdapter() != null
                && applicants.getAdapter().getCount() - applicants.getHeaderViewsCount() - applicants.getFooterViewsCount() == 2);
        ScreenSteps.tapText(tabs.getWindow().getDecorView(), "批量");
        // "全选" appears only after batch mode is on, so the test waits for it before tapping.
        await(() -> ScreenSteps.findText(tabs.getWindow().getDecorView(), "全选") != null);
        ScreenSteps.tapText(tabs.getWindow().getDecorView(), "全选");
        // Clearing earlier starts means the intent started() reads next is the one this button
        // opens.
        clearStarted();
        ScreenSteps.tapText(tabs.getWindow().getDecorView(), button);
        tabs.finish();
        return new long[]{first, second};
    }

    /**
     * Reads the next started activity from the application's shadow, so it still works after the
     * tab screen has been finished.
     */
    private static android.content.Intent started() {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The "partJobApplyIds" extra must be exactly two decimal ids joined by one comma, for
        // example "17,18".
        org.junit.Assert.assertTrue(next.getStringExtra("partJobApplyIds").matches("\\d+,\\d+"));
        return next;
    }

    /** The first job of the job list as the server orders it. */
    private static long firstInList(HomeManagerActivity activity) {
        // Asks for page 0, 20 rows, status 0 (all jobs), in the order the server returns them.
        String data = HttpFactory.getInstance().getPartJobList(activity, 0, 20, 0).getData();
        // Takes the id of the first row.
        return JSON.parseArray(data).getJSONObject(0).getLongValue("partJobId");
    }

    @Test
    public void pendingTabsHoldEachApplicantByItsState() throws Exception {
        long jobId = publishedJob("15080000403", "secret43", "Moon Cinema", "Usher");
        long applying = seed.apply(jobId, "Yu Fei", "15080000431");
        long admitted = seed.apply(jobId, "Lu Han", "15080000432");
        long worked = seed.apply(jobId, "Bai Xue", "15080000433");
        // A single "pass" makes an applicant admitted.
        applyStep("pass", admitted);
        applyStep("pass", worked);
        // Adding "confirm/work" after "pass" moves this applicant on to the to-pay state.
        applyStep("confirm/work", worked);

        // the take tab of the home shell: to admit, to work, to pay
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The take tab is built directly, beside the home shell built just before it.
        HomeTakeActivity take = Robolectric.buildActivity(HomeTakeActivity.class).setup().get();
        String[] tabs = {"待录取", "待工作", "待结算"};
        long[] expected = {applying, admitted, worked};
        for (int i = 0; i < tabs.length; i++) {
            ScreenSteps.findText(take.getWindow().getDecorView(), tabs[i]).performClick();
            // The loop index is copied to an effectively final variable so the lambda can capture
            // it.
            int page = i;
            // Tab i must list only expected[i], so the tabs line up with applying, admitted and
            // worked in that order.
            await(() -> idsOnPage(take, R.id.home_take_viewpager, page).equals(java.util.Collections.singletonList(expected[page])));
        }
        take.finish();
        main.finish();
    }

    @Test
    public void jobsApplicantTabKeepsItsJobWhenTheScreenIsMadeAnew() throws Exception {
        long jobId = publishedJob("13975000101", "secret75", "Lake Cafe", "Barista");
        long applicant = seed.apply(jobId, "Qin Lan", "13975000111");
        // An applicant on a different job of the same company makes the check fail if the tab
        // showed the company's applicants instead of this job's.
        seed.apply(seed.publishJob(token, "Waiter"), "Du Mei", "13975000112");
        org.robolectric.android.controller.ActivityController<HomeManagerDetailActivity> tabs = Robolectric.buildActivity(HomeManagerDetailActivity.class,
                new android.content.Intent().putExtra("PartJobId", jobId).putExtra("title", "Barista").putExtra("defaultposition", 0)).setup();
        java.util.List<Long> only = java.util.Collections.singletonList(applicant);
        // Page 0 of this screen's pager holds the job's applicants to admit.
        await(() -> idsOnPage(tabs.get(), R.id.home_manager_detail_viewpager, 0).equals(only));
        // a rotation: the system makes the screen and its tabs anew
        tabs.recreate();
        // After recreate(), tabs.get() returns the new activity, whose fragments must again show
        // only this job's applicant.
        await(() -> idsOnPage(tabs.get(), R.id.home_manager_detail_viewpager, 0).equals(only));
        tabs.get().finish();
    }

    /** The application ids listed on a page of the screen's view pager. */
    private static java.util.List<Long> idsOnPage(androidx.fragment.app.FragmentActivity take, int pager, int page) {
        // FragmentPagerAdapter tags its fragments as "android:switcher:" followed by the pager's
        // view id, a colon, and the page index, so the tag finds the fragment for one page.
        androidx.fragment.app.Fragment fragment = take.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager + ":" + page);
        java.util.List<Long> ids = new java.util.ArrayList<>();
        // Until the fragment is attached and its view is created, the result is an empty list,
        // which lets the await calls keep polling.
        if (fragment == null || fragment.getView() == null) {
            return ids;
        }
        android.widget.ListView list = (android.widget.ListView) fragment.getView().findViewById(R.id.xlistview);
        if (list == null || list.getAdapter() == null) {
            return ids;
        }
        // getCount also counts header and footer rows; their items are not ApplyBean, so the
        // instanceof check skips them.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.quavalio.companynew.bean.ApplyBean) {
                ids.add(((com.quavalio.companynew.bean.ApplyBean) item).getPartJobApplyId());
            }
        }
        return ids;
    }

    /** Clicks the dialog's button with the word, once the dialog is shown. */
    static void confirm(String word) throws InterruptedException {
        // The latest dialog is taken once at the call, so the dialog must already have been
        // created; only its button text is waited for.
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> ScreenSteps.findText(dialog.getWindow().getDecorView(), word) != null);
        ScreenSteps.tapText(dialog.getWindow().getDecorView(), word);
    }

    /** The home shell, which reads the company's verification as it starts; returns once it has. */
    static void homeShell() throws InterruptedException {
        // The built shell is not kept; it is needed only for the verification state it stores.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The wait ends once UserUtil reports AUDIT_SUCCESS for the application.
        await(() -> com.quavalio.companynew.constant.Constant.AUDIT_SUCCESS
                .equals(com.quavalio.companynew.utils.UserUtil.getAuthenticated(RuntimeEnvironment.getApplication())));
    }

    /** The home shell, then its manage tab. */
    static HomeManagerActivity manageTab() throws InterruptedException {
        homeShell();
        // The manage tab is built only after homeShell returns.
        return Robolectric.buildActivity(HomeManagerActivity.class).setup().get();
    }

    /** Taps the word in the row of the job list that shows the job's title, once the row shows it. */
    static void tapInRow(HomeManagerActivity manager, String title, String word) throws InterruptedException {
        android.widget.ListView list = (android.widget.ListView) manager.findViewById(R.id.xlistview);
        // A one-element array lets the lambda hand the found row back to the method.
        android.view.View[] row = new android.view.View[1];
        await(() -> {
            android.view.View shown = ScreenSteps.findText(list, title);
            // Climbs from the matched text view up to the list's direct child, which is the whole
            // row.
            while (shown != null && shown.getParent() != list) {
                shown = (android.view.View) shown.getParent();
            }
            row[0] = shown;
            // The row must exist and also contain the word, since a row's buttons can be drawn
            // later than its title.
            return shown != null && ScreenSteps.findText(shown, word) != null;
        });
        // The tap is limited to this row, so the same word in another job's row is not hit.
        ScreenSteps.tapText(row[0], word);
    }

    /** Whether the job is in the list of that state (0 all, 1 recruiting, 2 suspended, 3 finished). */
    private static boolean inList(HomeManagerActivity activity, int status, long jobId) {
        // Asks for page 0 of up to 20 jobs filtered by status.
        String data = HttpFactory.getInstance().getPartJobList(activity, 0, 20, status).getData();
        // A null reply counts as not listed. Otherwise the array is serialized again to compact
        // JSON so the key and the id sit next to each other with no space, as in "partJobId":42.
        return data != null && JSON.parseArray(data).toJSONString().contains("\"partJobId\":" + jobId);
    }
}
