/*
 * Drives the company app's application-sheet screens end to end under Robolectric. Each test seeds
 * jobs and applications through the support class's seed calls and stub endpoints, opens
 * SignupSheetBaseActivity for one application and taps its buttons by their shown words. A tap
 * usually starts a follow-up screen: the test reads that Intent with getNextStartedActivity,
 * builds the activity from it, acts on it, waits for it to finish and then checks status() for the
 * application. clearStarted comes before each tap whose started Intent is read next. The private
 * helpers at the end wrap the repeated open, tap, confirm and wait steps.
 */
package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.quavalio.company.R;
import com.quavalio.company.ScreenSteps;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.CompanyWalletMode;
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

/** Job 5: one sign-up sheet admitted from its sheet, another one rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class SignupSheetJobTest extends CompanyNewTestSupport {

    /**
     * Admission runs sheet, then PartJobApplyPass, then its confirm. Refusal runs sheet, then
     * PartJobApplyunPass with a radio reason and an optional text. The stored failReason must be
     * the picked radio word, not the text typed beside it.
     */
    @Test
    public void admitOneRejectAnother() throws Exception {
        long jobId = publishedJob("13800007777", "secret7", "Night Market", "Stall helper");
        // Two applications on the same job, one for each path, so both sheets share the job's
        // data.
        long admitted = seed.apply(jobId, "Han Mei", "13900000001");
        long rejected = seed.apply(jobId, "Li Ming", "13900000002");

        SignupSheetBaseActivity sheet = sheet(admitted);
        tap(sheet, "录取");
        // The 录取 tap must start PartJobApplyPass; the class-name check fails before the screen is
        // built if the sheet started anything else.
        Intent toPass = shadowOf(sheet).getNextStartedActivity();
        assertEquals(PartJobApplyPass.class.getName(), toPass.getComponent().getClassName());
        PartJobApplyPass pass = Robolectric.buildActivity(PartJobApplyPass.class, toPass).setup().get();
        // The pass screen's own 录取 is looked up under R.id.baseContent rather than the whole
        // window.
        com.quavalio.company.ScreenSteps.findText(pass.findViewById(R.id.baseContent), "录取").performClick();
        // The status is read only after the pass screen finishes, so the server call it made on
        // confirm has been answered.
        await(pass::isFinishing);
        String afterPass = status(pass, admitted);
        // the sheet shows both as admitted, waiting for the work
        assertTrue(afterPass, Constant.ALREADY_ACCEPT.equals(afterPass) || Constant.TO_WORK.equals(afterPass));

        SignupSheetBaseActivity other = sheet(rejected);
        clearStarted();
        tap(other, "不合适");
        // The refusal screen is built from the Intent the 不合适 tap started on this second sheet.
        PartJobApplyunPass unPass = Robolectric.buildActivity(PartJobApplyunPass.class, shadowOf(other).getNextStartedActivity()).setup().get();
        // one reason at a time: 联系不上对方 picked, then 条件不符 picked back
        tap(unPass, "联系不上对方");
        tap(unPass, "条件不符");
        assertFalse(((RadioButton) ScreenSteps.findText(unPass.getWindow().getDecorView(), "联系不上对方")).isChecked());
        assertTrue(((RadioButton) ScreenSteps.findText(unPass.getWindow().getDecorView(), "条件不符")).isChecked());
        // a text besides: the picked reason is still the one shown
        ((EditText) unPass.findViewById(R.id.partjobapplyunpass_et)).setText("Found someone nearer");
        tap(unPass, "提交");
        await(unPass::isFinishing);
        // After submit the application must be in APPLY_PASS_FAIL.
        assertEquals(Constant.APPLY_PASS_FAIL, status(unPass, rejected));
        // The detail read back through HttpFactory must hold the radio word as failReason; the
        // typed text beside it is not what is stored there.
        assertEquals("条件不符", HttpFactory.getInstance().getApplyDeatil(unPass, String.valueOf(rejected)).getAsJsonObject().getString("failReason"));
        // its sheet opened again: refused before admission
        failedSheetShows(rejected, "未录取", "商家主动放弃录取该学生");
    }

    /**
     * Both applications are admitted, but only the second one is accepted by the student through
     * the stub. The first is then confirmed at work (TO_SETTLEMENT) and the second marked a
     * no-show (APPLY_FAIL).
     */
    @Test
    public void admittedOnesAreConfirmedAtWorkOrMarkedDefaulted() throws Exception {
        long jobId = publishedJob("13800007778", "secret8", "Book Fair", "Stand keeper");
        long atWork = seed.apply(jobId, "Zhao Lei", "13900000003");
        long noShow = seed.apply(jobId, "Qian Yu", "13900000004");
        applyStep("pass", atWork);
        applyStep("pass", noShow);
        // Only this application gets the accept stub, which is the state the no-show button needs
        // below.
        seed.call("_stub/apply/accept", null, "partJobApplyId", String.valueOf(noShow));

        // admitted: the sheet's right button confirms the student at work
        confirmedOnSheet(atWork, "确认到岗", Constant.TO_SETTLEMENT);
        // once the student accepted the post, its left button marks a no-show
        confirmedOnSheet(noShow, "放鸽子", Constant.APPLY_FAIL);
        // A no-show after admission shows 已录取 as its flow word, not 未录取 as a refusal does.
        failedSheetShows(noShow, "已录取", "商家标记学生放鸽子");
    }

    /**
     * Money check, worked through: 80 paid offline leaves the wallet untouched; 100 topped up,
     * then 30 paid from the wallet, so the balance must read 70 within 0.001. Both payments then
     * appear in the records, and the evaluation is stored on the server.
     */
    @Test
    public void workedOneIsPaidOfflineThenMoreFromTheWalletThenEvaluated() throws Exception {
        long applyId = seed.apply(publishedJob("13800007779", "secret9", "Tea House", "Waiter"), "Sun Li", "13900000005");
        // Admitted, then confirmed at work: the state in which the sheet shows 支付工资.
        applyStep("pass", applyId);
        applyStep("confirm/work", applyId);

        // the sheet's pay button opens the wage screen; the wage is paid offline
        SignupSheetBaseActivity sheet = sheet(applyId);
        clearStarted();
        tap(sheet, "支付工资");
        Intent toPay = shadowOf(sheet).getNextStartedActivity();
        assertEquals(ContinuePayActivity.class.getName(), toPay.getComponent().getClassName());
        ContinuePayActivity pay = Robolectric.buildActivity(ContinuePayActivity.class, toPay).setup().get();
        // the screen shows its buttons once the wallet is loaded
        await(() -> ScreenSteps.findText(pay.getWindow().getDecorView(), "线下支付") != null);
        // confirmed without an amount first: refused, the screen stays
        tap(pay, "线下支付");
        // With money_et still empty, confirming must raise the toast 缺少参数money while the pay
        // screen stays open.
        tapOnDialog("确定");
        await(() -> "缺少参数money".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) pay.findViewById(R.id.money_et)).setText("80");
        tap(pay, "线下支付");
        tapOnDialog("确定");
        await(pay::isFinishing);
        assertEquals(Constant.ALREADY_SETTLEMENT, status(pay, applyId));

        // the sheet, paid: its left button pays more (继续支付), from the wallet behind the pay password
        SignupSheetBaseActivity paid = sheet(applyId);
        // its 操作记录 lists each step so far with its time, oldest first
        tap(paid, "操作记录");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_list) != null);
        android.widget.ListView steps = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_list);
        // The steps are expected in this order. Word i must sit at list position i, so 已结算80元 must
        // be at position 3, after 报名, 录取 and 确认到岗. A missing word gives -1, which fails with the
        // word as the message.
        String[] words = {"报名", "录取", "确认到岗", "已结算80元"};
        for (int i = 0; i < words.length; i++) {
            View word = ScreenSteps.findText(steps, words[i]);
            assertEquals(words[i], i, word == null ? -1 : steps.getPositionForView(word));
            // The time is read from sign_detaltime in the same row as the word. It must be four
            // digits, dash, two, dash, two, a space, then hh:mm:ss.
            String time = ((android.widget.TextView) ((View) word.getParent()).findViewById(R.id.sign_detaltime)).getText().toString();
            assertTrue(time, time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        steps.getRootView().findViewById(R.id.pop_layout).performClick();
        // The wallet needs a pay password and funds: the password 112233 is typed on the keypad
        // later, and the deposit order of 100 is marked paid through the stub so the balance is
        // 100.
        seed.call("qtbao/company/wallet/password/set", token, "password", "112233");
        long topUp = seed.call("qtbao/company/wallet/deposit/alipay", token, "money", "100").getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(topUp));
        ContinuePayActivity more = continuePay(paid);
        ((EditText) more.findViewById(R.id.money_et)).setText("30");
        // 立即支付 opens the pay popup; its keypad is tapped digit by digit, and the six digits must
        // match the password set above.
        ScreenSteps.findText(more.getWindow().getDecorView(), "立即支付").performClick();
        View keys = more.getPayPopupWindow().getContentView();
        for (char digit : "112233".toCharArray()) {
            ScreenSteps.tapText(keys, String.valueOf(digit));
        }
        await(more::isFinishing);
        // 100 topped up minus 30 paid leaves 70; the offline 80 never went through the wallet.
        assertEquals(70, Double.parseDouble(HttpFactory.getInstance().getWalletDetail(more).toObject(CompanyWalletMode.class).getBalance()), 0.001);
        // both payments are on the sheet's payment records
        ContinuePayActivity again = continuePay(paid);
        ScreenSteps.findText(again.getWindow().getDecorView(), "支付记录").performClick();
        android.widget.ListView records = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_pay_recode);
        // Exactly two records are expected: the offline 80 and the wallet 30.
        await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        // the amounts as the screens sent them: 80 typed for the offline payment, 30.0 from the wallet
        assertTrue(record(records, 0), record(records, 0).startsWith("80 "));
        assertTrue(record(records, 1), record(records, 1).startsWith("30.0 "));
        // This screen was opened only to read its records, so it is closed before the sheet is
        // used again.
        again.finish();

        // its right button evaluates the student
        clearStarted();
        tap(paid, "已结清去评价");
        Intent toEvaluate = shadowOf(paid).getNextStartedActivity();
        assertEquals(PartJobEvaluation.class.getName(), toEvaluate.getComponent().getClassName());
        PartJobEvaluation evaluation = Robolectric.buildActivity(PartJobEvaluation.class, toEvaluate).setup().get();
        // an unpicked bad tag starts with the grey outline it gets back when unpicked
        assertEquals(evaluation.getDrawable(R.drawable.grey_eval_shape).getConstantState(),
                ScreenSteps.findText(evaluation.getWindow().getDecorView(), "态度不端正").getBackground().getConstantState());
        ((EditText) evaluation.findViewById(R.id.well_edit)).setText("Quick and friendly");
        tap(evaluation, "提交");
        await(evaluation::isFinishing);
        // The evaluation text is read back from the server, not from the screen, so this checks
        // what was submitted.
        assertEquals("Quick and friendly", seed.call("partJobEvaluation/info/230", token,
                "partJobApplyId", String.valueOf(applyId)).getAsJsonObject().get("evaluationDesc").getAsString());
        assertEquals(Constant.COMPLETE_EVALUATION, status(evaluation, applyId));
        paid.finish();
    }

    /**
     * Both applications are admitted, accepted and then given a student cancel request with the
     * reason "Exam day". The company refuses one request and agrees to the other.
     */
    @Test
    public void studentsCancelRequestIsRefusedOnOneSheetAndAgreedOnAnother() throws Exception {
        long jobId = publishedJob("13800006010", "secret10", "Flower Shop", "Delivery");
        long refused = seed.apply(jobId, "Wu Fang", "13900000011");
        long agreed = seed.apply(jobId, "Zhou Ming", "13900000012");
        // Each id gets the same three steps, in the order pass, accept, cancel.
        for (long id : new long[]{refused, agreed}) {
            applyStep("pass", id);
            seed.call("_stub/apply/accept", null, "partJobApplyId", String.valueOf(id));
            seed.call("_stub/apply/cancel", null, "partJobApplyId", String.valueOf(id), "reason", "Exam day");
        }

        // the sheet asks the company: left button refuses, the student stays admitted
        SignupSheetBaseActivity first = sheet(refused);
        // The student's reason is shown with the 原因: prefix in state_reason.
        assertEquals("原因:Exam day", ((android.widget.TextView) first.findViewById(R.id.state_reason)).getText().toString());
        tap(first, "不同意");
        await(first::isFinishing);
        // Refusing the cancel request keeps the student in TO_WORK.
        assertEquals(Constant.TO_WORK, status(first, refused));

        // right button agrees: the sheet is cancelled
        SignupSheetBaseActivity second = sheet(agreed);
        tap(second, "同意");
        await(second::isFinishing);
        // Agreeing cancels the application: APPLY_FAIL, with 已录取 as the flow word.
        assertEquals(Constant.APPLY_FAIL, status(second, agreed));
        failedSheetShows(agreed, "已录取", "商家同意学生申请取消工作");
    }

    /**
     * Covers both sides of admission before work: the company gives one student up, and the other
     * accepts and then asks for the work to be confirmed done.
     */
    @Test
    public void admittedStudentIsGivenUpOrAcceptsAndHasTheWorkConfirmedDone() throws Exception {
        long jobId = publishedJob("15170000001", "secret70", "Harbour Cafe", "Barista");
        long givenUp = seed.apply(jobId, "Ma Lin", "15170000011");
        long kept = seed.apply(jobId, "Kong Jie", "15170000012");
        applyStep("pass", givenUp);
        applyStep("pass", kept);

        // admitted, the post not yet accepted: 取消录取 / 确认到岗; 取消录取 with a reason gives the student up
        SignupSheetBaseActivity sheet = sheet(givenUp);
        // Before the student accepts, the sheet offers 确认到岗 alongside 取消录取.
        assertTrue(ScreenSteps.findText(sheet.getWindow().getDecorView(), "确认到岗") != null);
        clearStarted();
        tap(sheet, "取消录取");
        PartJobApplyunPass unPass = Robolectric.buildActivity(PartJobApplyunPass.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        // 取消录取 reuses the refusal screen; here one radio reason with no text is enough to submit.
        tap(unPass, "联系不上对方");
        tap(unPass, "提交");
        await(unPass::isFinishing);
        // Given up after admission: flow word 已录取, with its own reason text.
        failedSheetShows(givenUp, "已录取", "商家主动放弃学生");

        // the student accepts the post: 放鸽子 / 确认到岗
        seed.call("_stub/apply/accept", null, "partJobApplyId", String.valueOf(kept));
        SignupSheetBaseActivity accepted = sheet(kept);
        assertTrue(ScreenSteps.findText(accepted.getWindow().getDecorView(), "放鸽子") != null
                && ScreenSteps.findText(accepted.getWindow().getDecorView(), "确认到岗") != null);
        accepted.finish();

        // the student asks to have the work confirmed done: the job's 待工作 row opens the sheet asking 不同意 / 同意
        seed.call("_stub/apply/finish", null, "partJobApplyId", String.valueOf(kept), "reason", "Shift done");
        // The job's tab screen is opened on position 1, where this application is listed after the
        // student's finish request.
        HomeManagerDetailActivity toWork = jobTab(jobId, 1);
        View row = row(toWork, "Kong Jie");
        clearStarted();
        // The row is clicked through the ListView's item path, not performClick on the row, so the
        // list's item listener is what opens the sheet.
        android.widget.ListView list = (android.widget.ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent opened = shadowOf(toWork).getNextStartedActivity();
        assertEquals(SignupSheetBaseActivity.class.getName(), opened.getComponent().getClassName());
        SignupSheetBaseActivity asked = Robolectric.buildActivity(SignupSheetBaseActivity.class, opened).setup().get();
        // This sheet's title text shows that it is asking about the student's finish request, with
        // 不同意 and 同意 as its buttons.
        await(() -> ScreenSteps.findText(asked.getWindow().getDecorView(), "学生申请完成工作") != null);
        assertEquals("原因:Shift done", ((android.widget.TextView) asked.findViewById(R.id.state_reason)).getText().toString());
        assertTrue(ScreenSteps.findText(asked.getWindow().getDecorView(), "不同意") != null);
        tap(asked, "同意");
        // Agreeing asks for confirmation in a dialog before anything is sent.
        tapOnDialog("确定");
        await(asked::isFinishing);
        toWork.finish();
        // the sheet is to settle, on the job's 待结算 tab
        assertEquals(Constant.TO_SETTLEMENT, status(asked, kept));
        // row() returns only once the name is listed on tab 2, so this call is itself the check
        // that the application moved there.
        row(jobTab(jobId, 2), "Kong Jie");
    }

    @Test
    public void remarkIsKeptAndTheStudentIsCalledFromTheSheet() throws Exception {
        long applyId = seed.apply(publishedJob("15080000501", "secret51", "Corner Deli", "Sandwich maker"), "Lin Tao", "15080000511");

        SignupSheetBaseActivity first = sheet(applyId);
        tap(first, "商家备注");
        // The remark editor is a popup, taken as the latest popup window after the 商家备注 tap.
        android.widget.PopupWindow remarkPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) remarkPop.getContentView().findViewById(R.id.signupcommentpopview_et)).setText("Can start at six");
        remarkPop.getContentView().findViewById(R.id.signupcommentpopview_ok).performClick();
        // The first sheet is finished only after the popup closes, once the OK tap has been
        // handled.
        await(() -> !remarkPop.isShowing());
        first.finish();
        // the sheet opened again shows the remark the server keeps
        SignupSheetBaseActivity again = sheet(applyId);
        // The remark is read in a freshly built sheet, so it comes from the server's copy and not
        // from the first screen's views.
        assertEquals("Can start at six", ((android.widget.TextView) again.findViewById(R.id.companyRemark_tv)).getText().toString());

        // contact: the phone call goes to the student's number, through the phone's dialer
        clearStarted();
        // Registers a handler for the ACTION_CALL intent on the student's number, so a lookup for
        // that intent finds one in the test's package manager.
        shadowOf(again.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:15080000511")), new android.content.pm.ResolveInfo());
        tap(again, "联系学生");
        // 联系学生 opens a popup, and its 拨打电话 entry is the one that starts the call.
        ScreenSteps.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "拨打电话");
        Intent call = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call must go straight to the student's phone number as the tel: data.
        assertEquals("tel:15080000511", call.getDataString());
        again.finish();
    }

    @Test
    public void admittedStudentsAreNotifiedByTextAndOthersInvited() throws Exception {
        long jobId = publishedJob("15080000502", "secret52", "Lake Gym", "Front desk");
        applyStep("pass", seed.apply(jobId, "Gao Yan", "15080000521"));
        // a student of another of the company's jobs
        seed.apply(seed.publishJob(token, "Cleaner"), "Xu Bo", "15080000522");

        NotifyStudentActivity notify = Robolectric.buildActivity(NotifyStudentActivity.class,
                new Intent().putExtra("partJobId", jobId)).setup().get();
        android.widget.ListView students = (android.widget.ListView) notify.findViewById(R.id.list_student);
        // Exactly one student is expected: the one admitted to this job.
        await(() -> students.getAdapter() != null && students.getAdapter().getCount() == 1);
        // select_iv is clicked before 短信通知, so the listed student is the one the text goes to.
        notify.findViewById(R.id.select_iv).performClick();
        tap(notify, "短信通知");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_text0)).setText("Please come at nine tomorrow");
        tapOnDialog("确定");
        // Robolectric's SmsManager shadow keeps the last sent text, so the address and body are
        // checked without a radio.
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms =
                shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("15080000521", sms.getDestinationAddress());
        assertEquals("Please come at nine tomorrow", sms.getText());
        // the phone reports the text sent: the server marks the student notified
        sms.getSentIntent().send(RuntimeEnvironment.getApplication(), android.app.Activity.RESULT_OK, null);
        // The raw JSON reply is searched for "notified":true rather than parsed.
        await(() -> reply("partJob/notificationUser/list", "partJobId", String.valueOf(jobId)).contains("\"notified\":true"));
        notify.finish();

        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class, new Intent().putExtra("partJobId", jobId)).setup().get();
        android.widget.ListView others = (android.widget.ListView) invite.findViewById(R.id.xlistview);
        await(() -> others.getAdapter() != null && others.getAdapter().getCount() > 0);
        assertTrue(ScreenSteps.findText(others, "Xu Bo") != null);
        // Tapping 邀请 on the candidate list sends the invite; the invite list must then show
        // "invited":true.
        ScreenSteps.tapText(others, "邀请");
        await(() -> reply("partJob/invite/list", "partJobId", String.valueOf(jobId), "pageNum", "0").contains("\"invited\":true"));
        invite.finish();
    }

    /**
     * Two pushes for two applications arrive before either notification is tapped. The
     * notification under id 0 must open the sheet of the later push.
     */
    @Test
    public void eachPushOpensItsOwnSheet() throws Exception {
        long jobId = publishedJob("13800007791", "secret9", "Harbour Fair", "Usher");
        long first = seed.apply(jobId, "Sun Li", "13900000031");
        long second = seed.apply(jobId, "Zhou Bo", "13900000032");
        android.content.Context app = RuntimeEnvironment.getApplication();
        // two pushes, as the push SDK hands them over, before the first notification is tapped
        for (long applyId : new long[] {first, second}) {
            // The payload is the JSON the receiver parses: type CONFIRM_TO_WORK and dataId set to
            // the application id.
            String payload = "{\"type\":\"" + Constant.CONFIRM_TO_WORK + "\",\"content\":\"到岗\",\"dataId\":" + applyId + "}";
            app.sendBroadcast(new Intent("com.igexin.sdk.action.YOUR_GETUI_APPID").setPackage(app.getPackageName())
                    .putExtra("action", 10001).putExtra("payload", payload.getBytes("UTF-8")));
            // The main looper is idled after each broadcast, so the receiver handles the first
            // push before the second is sent.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        android.app.Notification shown = shadowOf((android.app.NotificationManager) app.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getNotification(0);
        clearStarted();
        shown.contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignupSheetBaseActivity.class.getName(), opened.getComponent().getClassName());
        // The opened sheet must carry the second application's id; the first push's extras must
        // not be the ones sent.
        assertEquals(second, opened.getLongExtra("partJobApplyId", 0));
    }

    /**
     * Posts to the path with the company token and returns the raw reply text for substring
     * checks.
     */
    private String reply(String path, String... form) {
        try {
            return seed.post(path, token, form).toString();
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so the call fits inside await's condition
            // lambdas and a failed request fails the test.
            throw new AssertionError(e);
        }
    }

    /** The wage screen the sheet's 继续支付 opens, its balance shown. */
    private static ContinuePayActivity continuePay(SignupSheetBaseActivity sheet) throws Exception {
        // Cleared first so the Intent read next is the one 继续支付 started.
        clearStarted();
        tap(sheet, "继续支付");
        ContinuePayActivity pay = Robolectric.buildActivity(ContinuePayActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        // Returns only once tv_qtb_balance_show has text, the sign that the wallet balance has
        // been loaded.
        await(() -> ((android.widget.TextView) pay.findViewById(R.id.tv_qtb_balance_show)).getText().length() > 0);
        return pay;
    }

    /** A row of the payment records: its amount and time. */
    private static String record(android.widget.ListView records, int row) {
        // getView with a null convertView builds the row from the adapter directly, whether or not
        // it is laid out on screen.
        View view = records.getAdapter().getView(row, null, records);
        return ((android.widget.TextView) view.findViewById(android.R.id.text1)).getText().toString();
    }

    /** The job's applicant tabs (HomeManagerDetailActivity), opened on the tab at the position (1 待工作, 2 待结算). */
    private static HomeManagerDetailActivity jobTab(long jobId, int position) {
        // The job id goes under "PartJobId" with a capital P, unlike "partJobApplyId" on the
        // sheet. The title extra is always "Barista".
        return Robolectric.buildActivity(HomeManagerDetailActivity.class, new Intent()
                .putExtra("PartJobId", jobId).putExtra("title", "Barista").putExtra("defaultposition", position)).setup().get();
    }

    /** The shown tab's list row that shows the student's name, once it is listed. */
    private static View row(android.app.Activity tabs, String name) throws Exception {
        // A one-element array holds the match, because the lambda cannot assign a local variable.
        View[] row = new View[1];
        await(() -> (row[0] = ScreenSteps.findText(tabs.getWindow().getDecorView(), name)) != null);
        // Climbs from the text view to the ListView's direct child, the view that
        // getPositionForView and performItemClick take.
        while (!(row[0].getParent() instanceof android.widget.ListView)) {
            row[0] = (View) row[0].getParent();
        }
        return row[0];
    }

    private static SignupSheetBaseActivity sheet(long applyId) throws Exception {
        // Each call builds a fresh sheet from the application id, so its content reflects the
        // server's current state.
        SignupSheetBaseActivity sheet = Robolectric.buildActivity(SignupSheetBaseActivity.class,
                new Intent().putExtra("partJobApplyId", applyId)).setup().get();
        // Returns only once notice_layout has a click listener; taps made before that could reach
        // buttons the screen has not yet wired.
        await(() -> sheet.findViewById(R.id.notice_layout).hasOnClickListeners());
        return sheet;
    }

    /** The sheet of a refused, cancelled or defaulted application: its flow's word and the reason under 录取失败. */
    private static void failedSheetShows(long applyId, String step, String reason) throws Exception {
        // Built directly rather than through sheet(); it waits for 录取失败 instead of the
        // notice_layout listener.
        SignupSheetBaseActivity sheet = Robolectric.buildActivity(SignupSheetBaseActivity.class,
                new Intent().putExtra("partJobApplyId", applyId)).setup().get();
        await(() -> ScreenSteps.findText(sheet.getWindow().getDecorView(), "录取失败") != null);
        assertTrue(step, ScreenSteps.findText(sheet.getWindow().getDecorView(), step) != null);
        assertTrue(reason, ScreenSteps.findText(sheet.getWindow().getDecorView(), reason) != null);
        // Finished here, since callers only need the check.
        sheet.finish();
    }

    /** The sheet's button with the word, confirmed in its dialog, takes the application to the state. */
    private static void confirmedOnSheet(long applyId, String button, String state) throws Exception {
        SignupSheetBaseActivity sheet = sheet(applyId);
        tap(sheet, button);
        tapOnDialog("确定");
        // The status is polled until it equals the state, rather than checked once right after the
        // dialog.
        await(() -> state.equals(status(sheet, applyId)));
    }

    /** Taps the word shown on the screen. */
    private static void tap(android.app.Activity screen, String word) {
        // Looks up the word anywhere in the window's decor view, so views that are not in the
        // content layout are found too.
        ScreenSteps.tapText(screen.getWindow().getDecorView(), word);
    }

    /** Taps the word shown on the latest dialog. */
    private static void tapOnDialog(String word) {
        // Only the most recent dialog is searched, so it must be the one the last tap opened.
        ScreenSteps.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), word);
    }
}
