/*
 * Drives the sub-account screens of a verified company and the workmate list, using the seed and
 * login helpers inherited from JobSupport. The first test seeds one member through addAccount and
 * then works through four steps on the manager screen. The first add tap shows the prefix dialog,
 * and after it is saved a second tap starts the add screen. A member's row starts its edit screen.
 * Finally, the search screen finds the member by name. Started activities are read back with
 * StartSupport.nextStarted rather than launched. The second test checks each workmate row's name,
 * role and job count.
 */
package com.quavalio.company.company.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavalio.company.JobSupport;
import com.quavalio.company.StartSupport;
import com.quavalio.company.company.R;
import com.quavalio.company.company.entity.SubAccountEntity;
import com.quavalio.company.company.entity.WorkmateAccountEntity;
import com.quavalio.company.company.ui.fragment.SubAccountManagerFragment;
import com.quavalio.company.company.ui.fragment.WorkmateRecruitAccountFragment;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.widget.EditText;

import java.time.Duration;

/**
 * Job 2: the sub-account screen of a verified company lists its members; the first add asks for the
 * company's account prefix, then opens the add screen; a member opens its edit screen; the search finds
 * a member by name. The workmate list shows each account's role and job count.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountListJobTest extends JobSupport {
    /**
     * Joins the names with a ';' after each one, so a list of 小张 and 小王 gives "小张;小王;" and an
     * empty list gives "".
     */
    private static String memberNames(java.util.List<SubAccountEntity> list) {
        StringBuilder names = new StringBuilder();
        for (SubAccountEntity e : list) {
            names.append(e.accountUserName).append(';');
        }
        return names.toString();
    }

    @Test
    public void listAddPrefixOpenAndSearch() throws Exception {
        String admin = seed.register("15060000001", "123456");
        seed.verifyCompany(admin, "子账号列表公司");
        // The member is created on the server before any screen opens, so the first load already
        // includes it.
        seed.call("companyCenter/app/department/addAccount", admin, "accountUserName", "小张", "position", "店长",
                "accountLoginMobile", "15060000002", "password", "654321", "organizationDepartmentId", "0");
        StartSupport.loggedIn(admin);
        StartSupport.clearStarted();
        // the screens skip a request made within a second of the last one (device uptime included)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The controller is kept so the manager screen can be paused, stopped and destroyed before
        // the search screen opens.
        ActivityController<SubAccountManagerActivity> manager = Robolectric.buildActivity(SubAccountManagerActivity.class).setup();
        SubAccountManagerActivity page = manager.get();
        // Waits both for the fragment to be attached and for its department list to load, since
        // the member adapter is read right after.
        StartSupport.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_dept_content) != null
                && ((SubAccountManagerFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_dept_content)).mDepartmentList != null);
        SubAccountManagerFragment list = (SubAccountManagerFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_dept_content);
        // The ';' in the match makes the check cover the whole name, with nothing appended after
        // it.
        assertTrue(memberNames(list.mDeptUserAdapter.getData()).contains("小张;"));
        assertEquals(View.VISIBLE, list.trvDeptUser.getVisibility());

        // no account prefix yet: the prefix dialog, then the add screen of the company's department
        page.tvAddSubAccount.performClick();
        // With no account prefix set, the first add tap shows the prefix dialog instead of
        // starting the add screen.
        StartSupport.await(() -> page.prefixDialog != null && page.prefixDialog.isShowing());
        ((EditText) page.prefixDialog.findViewById(R.id.edt_prefix)).setText("zlb");
        page.prefixDialog.btnPositive.performClick();
        // The dialog must close, meaning the prefix was saved, before the second tap; otherwise
        // that tap could raise the dialog again instead of starting the add screen.
        StartSupport.await(() -> !page.prefixDialog.isShowing());
        page.tvAddSubAccount.performClick();
        Intent add = StartSupport.nextStarted(SubAccountCrudActivity.class);
        // The -1 default makes a missing type extra fail the check rather than pass by chance.
        assertEquals(SubAccountCrudActivity.CRUD_TYPE_ADD, add.getIntExtra(SubAccountCrudActivity.CRUD_TYPE_KEY, -1));
        // The department name passed on is the company's own name.
        assertEquals("子账号列表公司", add.getStringExtra(SubAccountCrudActivity.DEPARTMENT_NAME));

        // a member's row opens its edit screen
        SubAccountManagerFragment shown = (SubAccountManagerFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_dept_content);
        // The fragment is fetched again and its list awaited, because it may have reloaded after
        // the prefix step.
        StartSupport.await(() -> shown.mDepartmentList != null);
        // The row index starts at the member count and is replaced by the index of 小张 when found.
        // For "小张;" that means 1 at first, then 0.
        int row = memberNames(shown.mDeptUserAdapter.getData()).split(";").length;
        for (int i = 0; i < shown.mDeptUserAdapter.getData().size(); i++) {
            if ("小张".equals(shown.mDeptUserAdapter.getData().get(i).accountUserName)) {
                row = i;
            }
        }
        // Measuring with zero specs (unspecified) and laying out at 1080 by 2000 px binds the view
        // holders, so findViewHolderForAdapterPosition returns one for the row.
        shown.trvDeptUser.measure(0, 0);
        shown.trvDeptUser.layout(0, 0, 1080, 2000);
        shown.trvDeptUser.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent edit = StartSupport.nextStarted(SubAccountCrudActivity.class);
        // The edit screen must receive the clicked member's accountDepartmentRefId as its account
        // id.
        assertEquals(shown.mDeptUserAdapter.getData().get(row).accountDepartmentRefId,
                edit.getStringExtra(SubAccountCrudActivity.SUB_ACCOUNT_ID));
        manager.pause().stop().destroy();

        // the search finds the member by name
        ActivityController<SubAccountSearchActivity> searchPage = Robolectric.buildActivity(SubAccountSearchActivity.class).setup();
        SubAccountSearchActivity search = searchPage.get();
        // The two-second idle happens after setup, so the keyword request is not dropped by the
        // screen's one-second spacing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        search.edtKeyword.setText("小张");
        // The search result arrives asynchronously; the test waits for mSearchResultList before
        // reading it.
        StartSupport.await(() -> search.mSearchResultList != null);
        // Exactly one result, the member itself.
        assertEquals("小张;", memberNames(search.mSearchResultList.results));
        searchPage.pause().stop().destroy();
    }

    @Test
    public void workmateListShowsEachAccountsRoleAndJobs() throws Exception {
        String admin = seed.register("15060000051", "123456");
        seed.verifyCompany(admin, "同事账号公司");
        // The published job gives the admin's row a job count of one.
        seed.publishJob(admin, "同事账号兼职");
        seed.call("companyCenter/app/department/addAccount", admin, "accountUserName", "小周", "position", "店员",
                "accountLoginMobile", "15060000052", "password", "654321", "organizationDepartmentId", "0");
        StartSupport.loggedIn(admin);

        ActivityController<WorkmateRecruitAccountActivity> page = Robolectric.buildActivity(WorkmateRecruitAccountActivity.class).setup();
        WorkmateRecruitAccountFragment list = (WorkmateRecruitAccountFragment) page.get().getSupportFragmentManager()
                .findFragmentById(com.quavalio.company.lib.R.id.core_fragment_container);
        // Two accounts are expected: the admin and the added member.
        StartSupport.await(() -> list.adapter.getDataCount() == 2);
        StringBuilder rows = new StringBuilder();
        for (WorkmateAccountEntity e : list.adapter.getData()) {
            // Names pass through Util.getWorkmateName, as the screen shows them; each row is
            // written as name/role/jobs followed by ';'.
            rows.append(com.quavalio.company.company.utils.Util.getWorkmateName(e.accountName)).append('/').append(e.orgRoleName).append('/').append(e.jobs).append(';');
        }
        // The admin comes first, with its one published job; the new member follows with no jobs.
        assertEquals("未命名/管理员/1;小周/员工/0;", rows.toString());
        page.destroy();
    }
}
