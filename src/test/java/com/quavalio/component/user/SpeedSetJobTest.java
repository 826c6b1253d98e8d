/*
 * Robolectric tests that drive the speed-up list and set screens against the seeded backend
 * (seed.call) and check both what the screens show and what the server then holds. Each test first
 * calls company, which logs in and fills the token field, then publishes a job into the job field.
 * After that it either opens the set screen itself or goes through editing, which starts a
 * speed-up on the server before loading the screen. speedOf and points read back the job's
 * speed-up row and the company's point balance, so both depend on token and job being set first.
 */
package com.quavalio.component.user;

import static com.quavalio.company.ScreenSteps.findText;
import static com.quavalio.company.ScreenSteps.typeOnPayKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.quavalio.company.StartSupport;
import com.quavalio.company.pay.component.PayKeyBoardDialog;
import com.quavalio.component.user.ui.SpeedSetV3Activity;
import com.quavalio.component.user.ui.TraceSpeedListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * Job 6 (speed-up a job), the set screen (/user/center/trace_speed/set): a job set to speed up by
 * applicants from the speed-up list, paid with points; a running speed-up edited to more applicants,
 * its extra points taken from the balance; an addition the balance can't cover, which stays refused
 * behind the recharge prompt (7066) until the missing points are bought; a speed-up ended, its points
 * given back. The price is 10 points an applicant at rate 1 (20 at the default rate 2).
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedSetJobTest extends AccountJobSupport {
    /** The job of the test's company (its token is {@link #token}). */
    private long job;

    @Test
    public void setFromTheListSpeedsUpByApplicantsPaidWithPoints() throws Exception {
        // 500 points are bought here; after the 200 paid below, 300 remain, which is what the last
        // assertion checks.
        company("15130000101", 500);
        job = seed.publishJob(token, "周末理货员");
        // Without this route the list's button could not resolve the set screen through ARouter.
        routeToSetScreen();

        TraceSpeedListActivity list = open(Robolectric.buildActivity(TraceSpeedListActivity.class).setup());
        RecyclerView rv = list.findViewById(R.id.rv);
        StartSupport.await(() -> {
            // A RecyclerView has no view holders until it is measured and laid out. The layout is
            // redone on every poll because the rows arrive asynchronously.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return rv.findViewHolderForAdapterPosition(0) != null;
        });
        TextView speedUp = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.trace_bt);
        assertEquals("立即加速", speedUp.getText().toString());
        // Clearing the started intents first makes nextStarted return the intent from this click,
        // so the set screen is built with the extras the list gave it.
        StartSupport.clearStarted();
        speedUp.performClick();
        SpeedSetV3Activity page = open(Robolectric.buildActivity(SpeedSetV3Activity.class, StartSupport.nextStarted(SpeedSetV3Activity.class)).setup());

        // the apply speed-up with its defaults: 10 applicants at rate 2, 200 points
        awaitPrice(page, "200点卡");
        assertEquals("10", ((EditText) page.findViewById(R.id.user_edittext_count)).getText().toString());
        page.findViewById(R.id.action_pay_bt).performClick();
        // A null "before" accepts any pay fragment whose view exists.
        DialogFragment pay = awaitPayDialog(page, null);
        assertEquals("需支付 200 点卡", ((TextView) pay.getView().findViewById(R.id.pay_need_tv)).getText().toString());
        pay.getView().findViewById(R.id.pay_bt).performClick();

        StartSupport.await(page::isFinishing);
        assertTrue(ShadowToast.showedToast("购买成功"));
        JsonObject speed = speedOf();
        assertEquals(1, speed.get("speedStatus").getAsInt());
        assertEquals(200, speed.get("targetAmount").getAsInt());
        // 500 bought minus the 200 paid is 300.
        assertEquals(300, points());
    }

    @Test
    public void editToMoreApplicantsTakesTheExtraPoints() throws Exception {
        // After the 200 spent on the running speed-up, 300 points are left.
        SpeedSetV3Activity page = editing("15130000102", 500, "仓库分拣员");

        // nothing changed yet: save stays off
        assertFalse(page.findViewById(R.id.action_save_bt).isClickable());
        ((EditText) page.findViewById(R.id.user_edittext_count)).setText("20");
        StartSupport.await(() -> page.findViewById(R.id.action_save_bt).isClickable());
        page.findViewById(R.id.action_save_bt).performClick();

        Dialog done = awaitDialogWith("我知道了");
        assertNotNull(findIn(done, "职位当前剩余点卡为400，请及时充值"));
        JsonObject speed = speedOf();
        // 20 applicants at rate 2 cost 20 × 2 × 10 = 400. The 200 added to the earlier 200 is
        // taken from the 300 left, which leaves 100.
        assertEquals(400, speed.get("targetAmount").getAsInt());
        assertEquals(400, speed.get("balanceAmount").getAsInt());
        assertEquals(100, points());
        findIn(done, "我知道了").performClick();
        StartSupport.await(page::isFinishing);
    }

    @Test
    public void addingMorePointsThanTheBalanceAsksForARechargeFirst() throws Exception {
        // All 200 points bought go to the 10-applicant speed-up, so the balance is 0 when the edit
        // asks for 200 more.
        SpeedSetV3Activity page = editing("15130000103", 200, "展会引导员");
        ((EditText) page.findViewById(R.id.user_edittext_count)).setText("20");
        // save turns on before the new price (200 more) is back; the recharge asks with that price
        StartSupport.await(() -> page.findViewById(R.id.action_save_bt).isClickable() && page.getViewModel().getUpdateSpeedApplyPayLD().getValue().getTargetAmount() > 0);
        page.findViewById(R.id.action_save_bt).performClick();

        // 7066: the balance (0) can't cover the 200 points the change adds; the edit is refused
        Dialog refused = awaitDialogWith("立即充值");
        assertNotNull(findIn(refused, "点卡余额不足，本次修改需200点卡，请先充值"));
        // The refused edit leaves the server's target at the old 200.
        assertEquals(200, speedOf().get("targetAmount").getAsInt());
        findIn(refused, "立即充值").performClick();
        DialogFragment pay = awaitPayDialog(page, null);
        assertEquals("点卡余额不足，还需充值 200 点卡", ((TextView) pay.getView().findViewById(R.id.pay_tips_tv)).getText().toString());

        // the points are bought from the wallet (pay password, money in it); then the edit goes through
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        pay.getView().findViewById(R.id.pay_bt).performClick();
        StartSupport.await(() -> ShadowDialog.getLatestDialog() instanceof PayKeyBoardDialog && ShadowDialog.getLatestDialog().isShowing());
        typeOnPayKeyboard((PayKeyBoardDialog) ShadowDialog.getLatestDialog(), "135790");
        Dialog done = awaitDialogWith("我知道了");
        assertNotNull(findIn(done, "职位当前剩余点卡为400，请及时充值"));
        assertEquals(400, speedOf().get("targetAmount").getAsInt());
        // The 200 points bought are all spent on the edit, so the balance ends at 0 again.
        assertEquals(0, points());
    }

    @Test
    public void endGivesThePointsBack() throws Exception {
        SpeedSetV3Activity page = editing("15130000104", 500, "超市促销员");
        page.findViewById(R.id.close_speed_bt).performClick();
        Dialog confirm = awaitDialogWith("立即结束");
        findIn(confirm, "立即结束").performClick();

        StartSupport.await(page::isFinishing);
        assertTrue(ShadowToast.showedToast("结束成功"));
        assertEquals(0, speedOf().get("speedStatus").getAsInt());
        // The 200 points held by the speed-up return, so the balance goes from 300 back to the 500
        // bought.
        assertEquals(500, points());
    }

    @Test
    public void editBackToTheSavedSettingsTurnsSaveOffAgain() throws Exception {
        SpeedSetV3Activity page = editing("15130000105", 500, "门店导购");
        EditText count = page.findViewById(R.id.user_edittext_count);
        count.setText("30");
        StartSupport.await(() -> page.findViewById(R.id.action_save_bt).isClickable());
        // Going back to 10, the count the speed-up was saved with, makes the screen equal to the
        // saved settings again.
        count.setText("10");
        StartSupport.await(() -> !page.findViewById(R.id.action_save_bt).isClickable());
    }

    @Test
    public void moreApplicantsThanAllowedLeavesNothingToPay() throws Exception {
        company("15130000106", 500);
        job = seed.publishJob(token, "活动执行");
        // Only partJobId is passed, with no speedId, so the screen opens to set a new speed-up
        // rather than to edit one.
        SpeedSetV3Activity page = open(Robolectric.buildActivity(SpeedSetV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedSetV3Activity.class).putExtra("partJobId", String.valueOf(job))).setup());
        awaitPrice(page, "200点卡");
        ((EditText) page.findViewById(R.id.user_edittext_count)).setText("600");
        // 600 is above the limit of 500 shown in the tip; the price then drops to 0 and pay stays
        // off.
        StartSupport.await(() -> "最大报名人数为500".contentEquals(((TextView) page.findViewById(R.id.people_limit_tips)).getText()));
        awaitPrice(page, "0点卡");
        assertFalse(page.findViewById(R.id.action_pay_bt).isClickable());
    }

    @Test
    public void setScreenPricesTheDefaultsOnADeviceWritingDecimalCommas() throws Exception {
        Locale device = Locale.getDefault();
        // The default locale is swapped for one that writes decimal commas and restored in
        // finally, so later tests run under the device's locale whatever happens here.
        Locale.setDefault(Locale.GERMANY);
        try {
            company("15130000107", 500);
            job = seed.publishJob(token, "收银员");
            SpeedSetV3Activity page = open(Robolectric.buildActivity(SpeedSetV3Activity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SpeedSetV3Activity.class).putExtra("partJobId", String.valueOf(job))).setup());
            // The price must still read 200 even though the default rate would be written as "2,0"
            // under this locale.
            awaitPrice(page, "200点卡");
        } finally {
            Locale.setDefault(device);
        }
    }

    // ---- helpers ----

    /** A verified company logged in ({@link #token}), with the given point balance bought and paid. */
    private void company(String mobile, int points) throws Exception {
        StartSupport.routerOnThisApp();
        // The company name ends with the last four digits of the mobile, e.g. "15130000101" gives
        // "0101", so each test's company is distinct.
        token = login(mobile, "加速设置公司" + mobile.substring(7));
        // A balance of 0 skips the purchase entirely.
        if (points > 0) {
            // The point order is bought with price and count both equal to the points, then marked
            // paid through the stub so the balance is credited.
            String order = seed.call("companyCenter/common/card/buy", token, "payMethod", "3", "price", String.valueOf(points),
                    "count", String.valueOf(points)).getAsJsonObject().getAsJsonObject("qtbPayOrderVO").get("orderId").getAsString();
            seed.call("_stub/order/paid", null, "orderId", order);
        }
    }

    /**
     * The company's job already sped up by 10 applicants (rate 2) as the set screen sends it, and the
     * set screen of that running speed-up (its speed id and job), loaded.
     */
    private SpeedSetV3Activity editing(String mobile, int points, String title) throws Exception {
        company(mobile, points);
        job = seed.publishJob(token, title);
        // The same instant is used as both start and end time.
        String now = String.valueOf(System.currentTimeMillis());
        // These are the fields the set screen sends for its defaults: 10 applicants at rate 2, a
        // target of 200 points.
        seed.call("prometheus/jobSpeed/speed", token, "partJobId", String.valueOf(job), "speedType", "1", "payType", "2",
                "speedNumber", "10", "applyRate", "2.0", "startType", "1", "startTime", now, "endType", "1",
                "endTime", now, "targetAmount", "200", "targetPvTotal", "0");
        // The speed id is read back from the list row of this job.
        long speedId = speedOf().get("speedId").getAsLong();
        SpeedSetV3Activity page = open(Robolectric.buildActivity(SpeedSetV3Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpeedSetV3Activity.class).putExtra("speedId", speedId).putExtra("partJobId", job)).setup());
        // Tests read the update pay LiveData's value directly, so this waits until the edit layout
        // shows and that value has loaded.
        StartSupport.await(() -> page.findViewById(R.id.edit_action_layout).getVisibility() == View.VISIBLE
                && page.getViewModel().getUpdateSpeedApplyPayLD().getValue() != null);
        return page;
    }

    /** The route the list's button takes, as the route table of the build lists it. */
    private static void routeToSetScreen() {
        ARouter.getInstance().addRouteGroup(atlas -> atlas.put("/user/center/trace_speed/set",
                RouteMeta.build(RouteType.ACTIVITY, SpeedSetV3Activity.class, "/user/center/trace_speed/set", "user", null, -1, Integer.MIN_VALUE)));
    }

    private static void awaitPrice(SpeedSetV3Activity page, String price) throws InterruptedException {
        // contentEquals is used because getText returns a CharSequence, not a String.
        StartSupport.await(() -> price.contentEquals(((TextView) page.findViewById(R.id.total_pay)).getText()));
    }

    private static DialogFragment awaitPayDialog(SpeedSetV3Activity page, DialogFragment before) throws InterruptedException {
        // Passing the previous fragment as "before" waits for a new pay fragment to replace it,
        // not just for one to exist.
        StartSupport.await(() -> page.getSupportFragmentManager().findFragmentByTag("pay") != before
                && page.getSupportFragmentManager().findFragmentByTag("pay") != null
                && page.getSupportFragmentManager().findFragmentByTag("pay").getView() != null);
        return (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("pay");
    }

    private static Dialog awaitDialogWith(String text) throws InterruptedException {
        // The dialog must be showing and contain the text, since an older dialog may still be the
        // latest one while the new one is on its way.
        StartSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findIn(ShadowDialog.getLatestDialog(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static View findIn(Dialog dialog, String text) {
        // The search covers the dialog's whole window, starting from its decor view.
        return findText(dialog.getWindow().getDecorView(), text);
    }

    private JsonObject speedOf() throws Exception {
        // Scans the company's speed-up list for the row of the current job; an AssertionError is
        // thrown if no row matches.
        for (com.google.gson.JsonElement row : seed.call("prometheus/jobSpeed/list", token).getAsJsonObject().getAsJsonArray("results")) {
            if (row.getAsJsonObject().get("partJobId").getAsLong() == job) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("job not listed");
    }

    private int points() throws Exception {
        // memberAmount is the company's point balance.
        return seed.call("companyCenter/point/card/query", token).getAsJsonObject().get("memberAmount").getAsInt();
    }
}
