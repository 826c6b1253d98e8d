/*
 * Each test seeds a company, a published job and applicants through seed, then opens real
 * activities under Robolectric. It checks both the screens and each application's state as read
 * back from the server's detail call. Screens are built directly from intents, or from the intent
 * StartSupport captured after routerOnThisApp and clearStarted, and keep holds them for the rest
 * of the test. The helpers share this flow: detail opens a resume and waits until it shows the
 * requested id, answered first passes or rejects on the server, reject drives the reject screen,
 * and status and row read state back. await polls its condition for up to thirty seconds.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.resume.fragment.ResumeOneJobArchiveFragment;
import com.quavalio.company.resume.fragment.ResumeOneJobFragment;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.company.resume.ui.ResumeMainActivity;
import com.quavalio.company.resume.ui.ResumeRejectActivity;
import com.quavalio.component.user.CompatMainActivity;
import com.quavalio.component.user.ContinuePayActivity;
import com.quavalio.component.user.OrderDetailActivity;
import com.quavalio.component.user.UserLoadingActivity;
import com.quavalio.component.user.applyform.BuyApplyFormsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import io.reactivex.disposables.Disposable;

/**
 * The applicants of one job (resume centre /resume/center) and one applicant's resume
 * (/resume/center/detail), against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeJobTest extends JobSupport {

    /** Job: a job's applicants to admit; phone behind the apply-form gate, pass one, reject two in a batch. */
    @Test
    public void applicantsOfOneJobPassAndRejectInBatch() throws Exception {
        long job = publishedJob("13600002001", "简历一号科技公司", "展会引导员");
        long first = seed.apply(job, "赵一", "13600002101");
        long second = seed.apply(job, "钱二", "13600002102");
        long third = seed.apply(job, "孙三", "13600002103");

        // The archive fragment holds the job's lists in fragmentList; index 0 is used as the
        // to-accept list and index 1 later as the list an admitted applicant moves to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeMainActivity.class)
                .putExtra("partJobId", job).putExtra("partJobTitle", "展会引导员").putExtra("index", 0).putExtra("showType", 1);
        ResumeMainActivity page = keep(Robolectric.buildActivity(ResumeMainActivity.class, intent).setup());
        ResumeOneJobArchiveFragment archive = (ResumeOneJobArchiveFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        ResumeOneJobFragment toAccept = (ResumeOneJobFragment) archive.fragmentList.get(0);
        // Waits until the first load has bound all three applicants before any action reads the
        // adapter.
        await(() -> toAccept.mResumeListAdapter != null && toAccept.mResumeListAdapter.getItemCount() == 3);

        // no apply forms: the phone stays hidden and the buy prompt shows
        toAccept.onGetMobileClick(first);
        await(() -> toAccept.mSignUsedOutDialog != null && toAccept.mSignUsedOutDialog.isShowing());
        assertEquals(null, row(toAccept, first).getMobile());
        creditApplyForms(1);
        toAccept.onGetMobileClick(first);
        await(() -> "13600002101".equals(row(toAccept, first).getMobile()));

        // 联系 on the applicant's row opens its call, SMS and chat beside it: the dialer, messages and the chat with them
        RecyclerView list = toAccept.mLoadMoreRecyclerView;
        View zhao = list.findContainingItemView(ScreenSteps.findText(list, "赵一"));
        ScreenSteps.tapText(zhao, "联系");
        // The dial and SMS intents are registered with the package manager so it reports a handler
        // for them before their buttons are tapped.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13600002101")), new ResolveInfo());
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:13600002101")), new ResolveInfo());
        ScreenSteps.tapText(zhao, "打电话");
        // getNextStartedActivity takes the oldest captured start off the list, so each tap is
        // checked against its own intent.
        assertEquals("tel:13600002101", shadowOf(page).getNextStartedActivity().getDataString());
        ScreenSteps.tapText(zhao, "发短信");
        assertEquals("smsto:13600002101", shadowOf(page).getNextStartedActivity().getDataString());
        List<StartP2PSessionEvent> chats = new ArrayList<>();
        // The chat button posts a StartP2PSessionEvent instead of starting a screen; the
        // subscription is disposed right after the tap, so the event must be posted during it.
        Disposable chat = RxBus.getInstance().toObservable(StartP2PSessionEvent.class).subscribe(chats::add);
        ScreenSteps.tapText(zhao, "在线沟通");
        chat.dispose();
        assertEquals(first, chats.get(0).getPartJobApplyId());

        // Passing the first applicant takes it off the to-accept list, leaving two.
        toAccept.onPassClick(first);
        await(() -> toAccept.mResumeListAdapter.getItemCount() == 2);

        // Every remaining row is selected, so confirming the batch discard empties the list and
        // shows the no-data view.
        Set<ResumeEntity> both = new HashSet<>(toAccept.mResumeListAdapter.getResumeEntityList());
        toAccept.onCheckBoxClick(both);
        toAccept.btnBatchDiscard.performClick();
        await(() -> toAccept.mDiscardDialog != null && toAccept.mDiscardDialog.isShowing());
        toAccept.tvConfirm.performClick();
        await(() -> toAccept.mNoDataView.getVisibility() == View.VISIBLE);
        assertEquals("没有待录取的应聘者", toAccept.tvNoData.getText().toString());

        // The server then holds 50 for the passed applicant and 120 for both discarded ones.
        assertEquals(50, status(first));
        assertEquals(120, status(second));
        assertEquals(120, status(third));
        ResumeOneJobFragment toSettle = (ResumeOneJobFragment) archive.fragmentList.get(1);
        // The second list does not reload by itself here, so it is refreshed by hand and must hold
        // only the passed applicant.
        toSettle.refresh(1);
        await(() -> toSettle.mResumeListAdapter.getItemCount() == 1);
        assertEquals(first, toSettle.mResumeListAdapter.getResumeEntityList().get(0).getPartJobApplyId());
    }

    /** Job: an applicant's resume; add a remark, admit. */
    @Test
    public void resumeDetailRemarkAndAdmit() throws Exception {
        long apply = seed.apply(publishedJob("13600002002", "简历二号科技公司", "奶茶店店员"), "李雷", "13600002111");

        ResumeDetailActivity page = detail(apply);
        assertEquals("李雷", page.tvResumeDetailUserName.getText().toString());
        // A fresh application shows the discard button.
        assertEquals(View.VISIBLE, page.tvDiscard.getVisibility());

        ScreenSteps.findText(page.getWindow().getDecorView(), "添加备注").performClick();
        page.mEtRemark.setText("周末可到岗");
        // Confirming the dialog saves the remark; the test waits for the info line to show it and
        // then reads companyRemark back from the server.
        page.mAddRemarkDialog.findViewById(R.id.resume_tv_confirm).performClick();
        await(() -> "周末可到岗".equals(page.tvResumeDetailInfo.getText().toString()));
        assertEquals("周末可到岗", detailOf(apply).get("companyRemark").getAsString());

        // Admitting goes straight through the presenter; status 50 then shows the pay button and
        // hides the pass button.
        page.getmPresenter().passApply(apply);
        await(() -> page.mDetailEntity.getStatus() == 50);
        assertEquals(View.VISIBLE, page.tvPay.getVisibility());
        assertEquals(View.GONE, page.tvPass.getVisibility());
    }

    /** Job: an admitted applicant's wage, from their resume through the pay screen to its order. */
    @Test
    public void admittedApplicantsWageIsOrderedFromTheirResume() throws Exception {
        long apply = seed.apply(publishedJob("13600002009", "简历九号科技公司", "便利店店员"), "韩梅", "13600002119");
        // The application is passed on the server first, so the resume opens with its pay button
        // available.
        seed.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(apply));
        ResumeDetailActivity page = detail(apply);
        await(() -> page.tvPay.getVisibility() == View.VISIBLE);
        StartSupport.routerOnThisApp();
        StartSupport.clearStarted();
        page.tvPay.performClick();
        ContinuePayActivity pay = keep(Robolectric.buildActivity(ContinuePayActivity.class,
                StartSupport.nextStarted(ContinuePayActivity.class)).setup());
        assertEquals("便利店店员", pay.job_title_tv.getText().toString());
        // A wage of 120 yields an order that shows 120.0元 and a count of 1.
        pay.money_et.setText("120");
        ScreenSteps.findText(pay.getWindow().getDecorView(), "确认支付").performClick();
        OrderDetailActivity order = keep(Robolectric.buildActivity(OrderDetailActivity.class,
                StartSupport.nextStarted(OrderDetailActivity.class)).setup());
        await(() -> order.mBean != null);
        assertEquals("120.0元", order.order_discount.getText().toString());
        assertEquals("1", order.order_num.getText().toString());
    }

    /** Job: the company's own login, its apply forms used up, asks an applicant's phone: the dialog offers to buy forms. */
    @Test
    public void phoneWithoutApplyFormsOffersToBuyThem() throws Exception {
        long apply = seed.apply(publishedJob("13600002010", "简历十号科技公司", "超市理货员"), "钱十", "13600002151");
        // the app starts on the stored login; the start keeps the company's account role
        StartSupport.loggedIn(token);
        StartSupport.clearStarted();
        keep(Robolectric.buildActivity(UserLoadingActivity.class).setup());
        // Starting the loading screen with a stored login is expected to lead straight to the main
        // screen.
        StartSupport.nextStarted(CompatMainActivity.class);

        ResumeDetailActivity page = detail(apply);
        ScreenSteps.findText(page.getWindow().getDecorView(), "获取电话").performClick();
        View ask = page.mGetPhoneDialog.getWindow().getDecorView();
        // The 获取 button is waited for before it is tapped, since the dialog's content may not be
        // there at once.
        await(() -> ScreenSteps.findText(ask, "获取") != null);
        ScreenSteps.findText(ask, "获取").performClick();
        await(() -> page.mSignUsedOutDialog != null && page.mSignUsedOutDialog.isShowing());
        View dialog = page.mSignUsedOutDialog.getWindow().getDecorView();
        await(() -> ScreenSteps.findText(dialog, "剩余报名单不足，无法获取电话，请在购买报名单后再尝试。") != null);
        StartSupport.clearStarted();
        // 立即购买 must start the buy-forms screen and close the used-out dialog.
        ScreenSteps.findText(dialog, "立即购买").performClick();
        StartSupport.nextStarted(BuyApplyFormsActivity.class);
        assertFalse(page.mSignUsedOutDialog.isShowing());
    }

    /** A rejected applicant's resume shows the discard note and no actions. */
    @Test
    public void rejectedResumeHidesActions() throws Exception {
        long apply = seed.apply(publishedJob("13600002003", "简历三号科技公司", "传单派发员"), "韩梅", "13600002121");
        // The application is rejected on the server before the resume opens.
        ResumeDetailActivity page = answered(apply, "unPass");
        assertEquals(View.VISIBLE, page.tvDetailDiscard.getVisibility());
        assertEquals("已放弃该应聘者", page.tvDetailDiscard.getText().toString());
        assertEquals(View.GONE, page.llResumeBottomAction.getVisibility());
    }

    /** Job: an admitted applicant who did not come: the resume's discard opens the reject screen, marked defaulted. */
    @Test
    public void admittedApplicantMarkedDefaulted() throws Exception {
        long apply = seed.apply(publishedJob("13600002004", "简历四号科技公司", "活动签到员"), "周五", "13600002131");
        ResumeDetailActivity page = answered(apply, "pass");
        assertEquals(50, page.mDetailEntity.getStatus());
        // an admitted applicant's discard opens the reject screen (ResumeRejectActivity.launch(2, id)); ARouter keeps
        // the first test application of this JVM as its context, so the screen is built here from the same extras
        assertEquals(View.VISIBLE, page.tvDiscard.getVisibility());
        // The reason 对方爽约 is tapped with an empty note; the server then reports 110 and the bottom
        // actions are hidden.
        reject(apply, "对方爽约", "");

        await(() -> page.mDetailEntity.getStatus() == 110);
        assertEquals(View.GONE, page.llResumeBottomAction.getVisibility());
    }

    /** Job: an admitted applicant rejected afterwards with the reason shown checked (and a note): the admission is cancelled for that reason. */
    @Test
    public void admittedApplicantRejectedWithReason() throws Exception {
        long apply = seed.apply(publishedJob("15020000004", "简历六号科技公司", "门店理货员"), "陈九", "15020000104");
        ResumeDetailActivity page = answered(apply, "pass");
        // No reason is tapped, so the first reason, checked on open, is sent; the server stores it
        // as failReason and reports 120.
        reject(apply, null, "打了三次电话");

        await(() -> page.mDetailEntity.getStatus() == 120);
        assertEquals("双方友好协商决定取消录取", detailOf(apply).get("failReason").getAsString());
    }

    /** Job: complaints: file one with an image from the resume, see it in review, update it (drop the image), revoke it. */
    @Test
    public void complaintFiledSeenAndRevoked() throws Exception {
        long apply = seed.apply(publishedJob("13600002005", "简历五号科技公司", "仓库分拣员"), "吴六", "13600002141");
        ResumeDetailActivity page = detail(apply);
        // Before any complaint, mComplaintId is -1 and the state tip is hidden.
        await(() -> page.mComplaintId == -1L && page.mStateTip.getVisibility() == View.GONE);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompliantCommitActivity.class)
                .putExtra("partJobId", page.mDetailEntity.getPartJobId()).putExtra("userId", page.mDetailEntity.getUserId());
        CompliantCommitActivity commit = keep(Robolectric.buildActivity(CompliantCommitActivity.class, intent).setup());
        // An 8x8 PNG is written to the cache directory so the photo layout holds a real file to
        // send.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "proof.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        commit.mResumeSelectphotolayout.addFile(photo);
        ((RadioButton) commit.findViewById(R.id.none)).setChecked(true);
        commit.mResumeEdittext.setText("电话一直打不通");
        commit.mBtnCommit.performClick();
        await(commit::isFinishing);

        // Reloading the detail with the flag set picks up the new complaint: the tip shows and the
        // status reads as being handled.
        page.getmPresenter().getDetailInfo(apply, true);
        await(() -> page.mStateTip.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.resume_complaint_handling), page.mCompliantStatus.getText().toString());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ComplaintDetailActivity.class)
                .putExtra("complaintId", String.valueOf(page.mComplaintId));
        ComplaintDetailActivity detail = keep(Robolectric.buildActivity(ComplaintDetailActivity.class, open).setup());
        await(() -> detail.mStatus.getText().length() > 0);
        assertEquals(page.getString(R.string.resume_complaint_r_none), detail.mReason.getText().toString());
        // The certificate text is empty while one photo is loaded.
        assertEquals("", detail.mCertificate.getText().toString());
        // update: the user deletes the photo, the app posts the emptied list
        await(() -> detail.mPhotoLayout.getData().size() == 1);
        ((ViewGroup) detail.mPhotoLayout.getChildAt(0)).getChildAt(1).performClick();
        await(() -> "未上传".equals(detail.mCertificate.getText().toString()));
        assertTrue(seed.call("complaintCenter/companyComplaint/getById", token, "complaintId", String.valueOf(page.mComplaintId))
                .getAsJsonObject().get("complaintPhotos").isJsonNull());
        detail.mRevoke.performClick();
        // Revoking asks for confirmation; tvPositive confirms it and the detail screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPositive).performClick();
        await(detail::isFinishing);

        // Once the complaint is revoked, the resume's state tip is hidden again.
        page.getmPresenter().getDetailInfo(apply, true);
        await(() -> page.mStateTip.getVisibility() == View.GONE);
    }

    /** The reject screen opens with its first reason checked and sends the reason tapped (none: the checked one) with the note typed, by its toolbar's 提交, and closes. */
    private static void reject(long apply, String reason, String note) throws InterruptedException {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), ResumeRejectActivity.class)
                .putExtra("partJobApplyId", apply).putExtra("rejectFrom", 2);
        ActivityController<ResumeRejectActivity> controller = Robolectric.buildActivity(ResumeRejectActivity.class, next);
        // the page brings its own toolbar (the manifest gives it a NoActionBar theme)
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        ResumeRejectActivity reject = keep(controller.setup());
        // The first reason is checked on open, which is why a null reason sends that one.
        assertTrue(((RadioButton) ScreenSteps.findText(reject.getWindow().getDecorView(), "双方友好协商决定取消录取")).isChecked());
        if (reason != null) {
            ScreenSteps.tapText(reject.getWindow().getDecorView(), reason);
        }
        ((EditText) reject.findViewById(R.id.et_reject_desc)).setText(note);
        ScreenSteps.tapText(reject.getWindow().getDecorView(), "提交");
        // The submission counts as done once the screen finishes.
        await(reject::isFinishing);
    }

    /**
     * Package-private so other tests in this package can open a resume; it returns only after the
     * loaded entity carries the requested id.
     */
    static ResumeDetailActivity detail(long apply) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeDetailActivity.class).putExtra("partJobApplyId", apply);
        ResumeDetailActivity page = keep(Robolectric.buildActivity(ResumeDetailActivity.class, intent).setup());
        await(() -> page.mDetailEntity.getPartJobApplyId() == apply);
        return page;
    }

    /** The resume of an application the company answered (pass, unPass) on the server. */
    private ResumeDetailActivity answered(long apply, String answer) throws Exception {
        // answer is appended to the path, so it must be an endpoint under applyCompanyApp such as
        // pass or unPass.
        seed.call("jobApplyCenter/applyCompanyApp/" + answer, token, "partJobApplyId", String.valueOf(apply));
        return detail(apply);
    }

    private JsonObject detailOf(long apply) throws Exception {
        return seed.call("jobApplyCenter/applyCompanyApp/detail", token, "partJobApplyId", String.valueOf(apply)).getAsJsonObject();
    }

    private int status(long apply) throws Exception {
        return detailOf(apply).get("status").getAsInt();
    }

    /**
     * Searches the adapter's current list by apply id and fails the test when the id is absent.
     */
    private static ResumeEntity row(ResumeOneJobFragment list, long apply) {
        for (ResumeEntity e : list.mResumeListAdapter.getResumeEntityList()) {
            if (e.getPartJobApplyId() == apply) {
                return e;
            }
        }
        throw new AssertionError("no row " + apply);
    }

    /**
     * Calls the three-argument await with a 30000 ms limit and a plain timeout message.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        await(condition, 30000, () -> "timed out");
    }
}
