/*
 * Drives the wallet's pay-password screens under Robolectric against a seeded test server, and
 * checks each result both on screen and on the server, mostly through the old-password validation
 * call. Each test logs in, sets up server state with seed calls, then builds every screen from the
 * Intent the screen before it started, which StartSupport captures after clearStarted. The cached
 * pay-password flag in UserCacheUtils lives on across tests in the same JVM, so tests reset or
 * preset it before waiting for a wallet screen to write it. Helpers open the wallet's popup menu,
 * type six digits and click next, and ask the server whether a given password is current.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.fragment.QtpayTransactionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Seed;

/**
 * Job 4 (wallet): the pay password is set on the confirm page, and the wallet then takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobTest extends JobSupport {

    @Test
    public void confirmPageSetsThePayPassword() throws Exception {
        // The returned token is what the seed calls below pass to act as this account.
        String token = login(seed, "13800008101", "支付密码测试公司");
        // an earlier wallet test of this JVM may have left the flag set
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setPwdIsSetting("false");

        // The first-entry page is not driven here: its result goes straight in as the
        // firstPassword extra, so this page only has to confirm the same six digits.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySettingBalancePwd2Activity.class)
                .putExtra("firstPassword", "246810");
        PaySettingBalancePwd2Activity page = Robolectric.buildActivity(PaySettingBalancePwd2Activity.class, intent).setup().get();
        EditText input = page.findViewById(R.id.pw_et);
        // Each setText puts a single digit in the field, so the page sees six text changes, one
        // per digit, rather than the whole password at once.
        for (char c : "246810".toCharArray()) {
            input.setText(String.valueOf(c));
        }
        page.findViewById(R.id.sure_pwd_btn).performClick();
        // The click's effect is seen through the cached flag: the wait holds once it reads "true"
        // after the confirm click.
        await(() -> "true".equals(UserCacheUtils.getInstance(page).getPwdIsSetting()));

        // The server now checks wallet payments against the password typed here.
        seed.call("qtbCompanyCenter/app/wallet/password/update/old/validate", token, "password", "246810");
        // The right password goes through seed.call and the wrong one through seed.post, whose
        // JSON answer carries the success flag read here; false means the server rejected 111111,
        // so only the typed password is current.
        assertTrue(seed.post("qtbCompanyCenter/app/wallet/password/update/old/validate", token, "password", "111111")
                .get("success").getAsBoolean() == false);
        // Setting the password also closes the confirm page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void walletShowsTheServersBalanceAndPasswordState() throws Exception {
        String token = login(seed, "13800008103", "钱包测试公司");
        // The password is set on the server before the wallet opens, so the wallet's load finds it
        // and the cached flag should become "true".
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");

        UserQTPayActivity page = Robolectric.buildActivity(UserQTPayActivity.class).setup().get();
        // an earlier wallet test of this JVM may have left the flag set: wait for this screen's wallet
        await(() -> page.mWalletEntity != null && "true".equals(UserCacheUtils.getInstance(page).getPwdIsSetting()));
        // The balance is read as a string from the server's wallet detail, so the comparison
        // checks that the screen shows it exactly as sent, with no reformatting.
        String balance = seed.call("qtbCompanyCenter/app/wallet/detail", token).getAsJsonObject().get("balance").getAsString();
        assertEquals(balance, ((TextView) page.findViewById(R.id.tv_qtpay_balance)).getText().toString());
    }

    /**
     * Asks the server to validate the given password against the account's current one. Tests read
     * the success flag as the answer: true for the current password, false for any other.
     */
    private static boolean payPasswordIs(Seed seed, String token, String password) throws Exception {
        return seed.post("qtbCompanyCenter/app/wallet/password/update/old/validate", token, "password", password)
                .get("success").getAsBoolean();
    }

    /** The wallet's "more" menu (set password popup) and the screen its entry of the given word opens. */
    private static Intent fromWalletMenu(String entry) throws Exception {
        ActivityController<UserQTPayActivity> wallet = Robolectric.buildActivity(UserQTPayActivity.class).setup();
        // The wallet must finish loading before its menu is used. The wait is for the flag to read
        // "true", so callers set a pay password on the server first.
        await(() -> wallet.get().mWalletEntity != null && "true".equals(UserCacheUtils.getInstance(wallet.get()).getPwdIsSetting()));
        // Forgets the intents started so far, so nextStarted below returns the one the menu entry
        // opens, not one left by the wallet or an earlier test.
        StartSupport.clearStarted();
        wallet.get().findViewById(R.id.iv_universal_right).performClick();
        // The menu is found as the application's latest PopupWindow; waiting for isShowing as well
        // means the click below goes to the popup this click opened.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ScreenSteps.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry).performClick();
        // The intent is taken before the wallet is destroyed; the caller builds the next screen
        // from it, so the wallet controller need not outlive this helper.
        Intent next = StartSupport.nextStarted();
        wallet.destroy();
        return next;
    }

    /** Types the six digits on a pay password page and clicks its next button. */
    private static void typeAndNext(android.app.Activity page, String digits) {
        EditText input = page.findViewById(R.id.pw_et);
        for (char ch : digits.toCharArray()) {
            input.setText(String.valueOf(ch));
        }
        // The update pages move on with next_pwd_btn; the set-password pages in this file are
        // driven inline through sure_pwd_btn instead.
        page.findViewById(R.id.next_pwd_btn).performClick();
    }

    @Test
    public void payPasswordIsChanged() throws Exception {
        String token = login(seed, "15051000011", "改支付密码公司");
        // The old password typed on the first update page must match this one.
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        StartSupport.routerOnThisApp();
        Intent old = fromWalletMenu("修改支付密码");
        // Three pages in turn (old password, new password, new password again), each built from
        // the intent the page before it started, as the app would open it.
        ActivityController<UpdatePayPwActivity> c1 = Robolectric.buildActivity(UpdatePayPwActivity.class, old).setup();
        typeAndNext(c1.get(), "135790");
        Intent first = StartSupport.nextStarted(UpdatePayPw2Activity.class);
        ActivityController<UpdatePayPw2Activity> c2 = Robolectric.buildActivity(UpdatePayPw2Activity.class, first).setup();
        typeAndNext(c2.get(), "975310");
        Intent again = StartSupport.nextStarted(UpdatePayPw3Activity.class);
        ActivityController<UpdatePayPw3Activity> c = Robolectric.buildActivity(UpdatePayPw3Activity.class, again).setup();
        UpdatePayPw3Activity page = c.get();
        typeAndNext(page, "975310");
        await(page::isFinishing);
        // The server must now accept 975310 and reject the old 135790, so the change replaced the
        // password rather than adding one.
        assertTrue(payPasswordIs(seed, token, "975310"));
        assertFalse(payPasswordIs(seed, token, "135790"));
        // Controllers are destroyed last-opened first, after the server checks.
        c.destroy();
        c2.destroy();
        c1.destroy();
    }

    @Test
    public void forgottenPayPasswordIsResetBySmsCode() throws Exception {
        String token = login(seed, "15051000012", "忘支付密码公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        StartSupport.routerOnThisApp();
        Intent forget = fromWalletMenu("忘记支付密码");
        ActivityController<ForgetPayPwActivity> c = Robolectric.buildActivity(ForgetPayPwActivity.class, forget).setup();
        ForgetPayPwActivity page = c.get();
        // The page shows its form only once it has loaded. The mobile field should then hold the
        // logged-in account's number without any typing.
        await(() -> page.content_layout.getVisibility() == View.VISIBLE);
        assertEquals("15051000012", page.evMobile.getText().toString());
        page.btVerify.performClick();
        // Polls the SMS stub until it reports a code for this mobile; an exception counts as "not
        // yet", so a failed poll just tries again.
        await(() -> {
            try {
                return seed.post("_stub/sms", null, "mobile", "15051000012").get("success").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        // The same stub endpoint, read through seed.call, gives the code itself as a string.
        String code = seed.call("_stub/sms", null, "mobile", "15051000012").getAsString();
        page.evVerify.setText(code);
        page.btNext.performClick();
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes it
        // off, so later checks don't see it again.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent first = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(code, first.getStringExtra("verifyCode"));
        // The next page is built by hand: the verify-code extras are copied over, and the first
        // entry of the new password is supplied as firstPassword, which skips the first-entry
        // page.
        Intent second = new Intent(RuntimeEnvironment.getApplication(), PaySettingBalancePwd2Activity.class)
                .putExtras(first.getExtras()).putExtra("firstPassword", "864200");
        ActivityController<PaySettingBalancePwd2Activity> c2 = Robolectric.buildActivity(PaySettingBalancePwd2Activity.class, second).setup();
        EditText input = c2.get().findViewById(R.id.pw_et);
        for (char ch : "864200".toCharArray()) {
            input.setText(String.valueOf(ch));
        }
        c2.get().findViewById(R.id.sure_pwd_btn).performClick();
        await(c2.get()::isFinishing);
        // The reset must replace the old password: the new one validates and 135790 no longer
        // does.
        assertTrue(payPasswordIs(seed, token, "864200"));
        assertFalse(payPasswordIs(seed, token, "135790"));
        c2.destroy();
        c.destroy();
    }

    @Test
    public void walletTransactionListShowsTheServersBills() throws Exception {
        String token = login(seed, "15051000013", "账单测试公司");
        // Tops up 88 through the Alipay deposit call and marks its order paid through the stub, so
        // the account has exactly one recharge and no spending.
        long orderId = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "88", "depositWay", "ALIPAY")
                .getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(orderId));
        ActivityController<UserQTPayActivity> c = Robolectric.buildActivity(UserQTPayActivity.class).setup();
        UserQTPayActivity page = c.get();
        // the spendings come first: none yet
        QtpayTransactionFragment spent = (QtpayTransactionFragment) page.mFragmentList.get(0);
        await(() -> ScreenSteps.findText(spent.getView(), "暂无消费明细") != null);
        // the recharges tab shows the paid top-up under its month once the pager has slid to it:
        // each step of the clock is a frame, and a drawn frame moves the pager's scroller on
        ScreenSteps.tapText(page.getWindow().getDecorView(), "充值明细");
        // Index 1 of mFragmentList is the recharge tab's fragment; index 0 is the spending one
        // read above.
        QtpayTransactionFragment recharges = (QtpayTransactionFragment) page.mFragmentList.get(1);
        StartSupport.await(() -> {
            page.vpScroll.computeScroll();
            return ScreenSteps.findText(recharges.recyclerView, "充值") != null;
        });
        View bill = ScreenSteps.findText(recharges.recyclerView, "充值");
        // A positive height shows the bill row was laid out, not only added to the adapter.
        assertTrue(bill.getHeight() > 0);
        // The month heading is read from the adapter's first bill entity and must also be visible
        // in the list.
        String month = recharges.transactionAdapter.billEntityList.get(0).getTitle();
        assertTrue(ScreenSteps.findText(recharges.recyclerView, month).isShown());
        c.destroy();
    }

    @Test
    public void aPasswordSetFromTheMenuAfterADeclinedRechargeOpensNoRecharge() throws Exception {
        login(seed, "15051000015", "充值密码测试公司");
        // set so that the wait below sees this wallet's answer (no pay password yet)
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setPwdIsSetting("true");
        StartSupport.routerOnThisApp();
        ActivityController<UserQTPayActivity> c = Robolectric.buildActivity(UserQTPayActivity.class).setup();
        UserQTPayActivity wallet = c.get();
        await(() -> wallet.mWalletEntity != null && "false".equals(UserCacheUtils.getInstance(wallet).getPwdIsSetting()));
        // 充值 without a pay password asks for one first: the user declines
        ScreenSteps.tapText(wallet.getWindow().getDecorView(), "充值");
        // The prompt asking for a pay password is the latest dialog; cancelling it is the declined
        // recharge.
        Dialog ask = ShadowDialog.getLatestDialog();
        ScreenSteps.tapText(ask.getWindow().getDecorView(), "取消");
        // later the password is set from the wallet's menu
        StartSupport.clearStarted();
        wallet.findViewById(R.id.iv_universal_right).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ScreenSteps.findText(menu.getContentView(), "设置支付密码").performClick();
        // The first page takes the six digits and the second confirms them; each is built from the
        // intent the page before it started.
        ActivityController<PaySettingBalancePwdActivity> c1 = Robolectric.buildActivity(PaySettingBalancePwdActivity.class,
                StartSupport.nextStarted(PaySettingBalancePwdActivity.class)).setup();
        EditText first = c1.get().findViewById(R.id.pw_et);
        for (char ch : "246810".toCharArray()) {
            first.setText(String.valueOf(ch));
        }
        c1.get().findViewById(R.id.sure_pwd_btn).performClick();
        ActivityController<PaySettingBalancePwd2Activity> c2 = Robolectric.buildActivity(PaySettingBalancePwd2Activity.class,
                StartSupport.nextStarted(PaySettingBalancePwd2Activity.class)).setup();
        EditText again = c2.get().findViewById(R.id.pw_et);
        for (char ch : "246810".toCharArray()) {
            again.setText(String.valueOf(ch));
        }
        c2.get().findViewById(R.id.sure_pwd_btn).performClick();
        await(c2.get()::isFinishing);
        // Runs the main thread's posted work, so any activity start queued after the confirm page
        // finished is recorded before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Takes every started intent off the queue until none is left. The assertion fails if any
        // of them targets ChargeActivity, so a recharge opened by the password flow would fail the
        // test.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), ChargeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        c2.destroy();
        c1.destroy();
        c.destroy();
    }
}
