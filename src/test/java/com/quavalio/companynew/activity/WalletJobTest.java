/*
 * Drives the company app's wallet screens through Robolectric against the seeded server from
 * CompanyNewTestSupport, with one flow per test: setting and then changing the pay password, a
 * top-up that ends unpaid, a password reset followed by a wage payment from the wallet, and the
 * balance list with one bill's detail. Each test logs in first. It builds each screen from the
 * Intent the previous screen started, fills its fields and taps buttons found by their visible
 * text. CompanyNewTestSupport.await waits out the asynchronous server replies. Results are checked
 * on the screens and also by reading the wallet back through HttpFactory.
 */
package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.company.ScreenSteps;
import com.quavalio.companynew.CompanyNewTestSupport;
import com.quavalio.companynew.mode2.CompanyWalletMode;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Seed;

/**
 * Job 6: set the wallet's pay password (typed twice), then change it (old one, new one twice),
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class WalletJobTest {

    @Test
    public void setThenChangePayPassword() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        // The logged-in account owns the wallet that every later step reads and changes.
        CompanyNewTestSupport.logIn(seed, "13800003333", "secret3");

        SettingBalancePwActivity first = Robolectric.buildActivity(SettingBalancePwActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.pw_et)).setText("135790");
        // Buttons are found by their shown text rather than by view id.
        ScreenSteps.findText(first.getWindow().getDecorView(), "确定").performClick();
        // The typed password reaches the confirming screen only as the extra firstPassword, so the
        // second screen can compare the two entries.
        Intent confirm = shadowOf(first).getNextStartedActivity();
        assertEquals("135790", confirm.getStringExtra("firstPassword"));
        SettingBalancePw2Activity second = Robolectric.buildActivity(SettingBalancePw2Activity.class, confirm).setup().get();
        ((EditText) second.findViewById(R.id.pw_et)).setText("135790");
        ScreenSteps.findText(second.getWindow().getDecorView(), "确定").performClick();
        // Submitting to the server is asynchronous, so the test waits for the screen to close
        // itself before reading its result code.
        CompanyNewTestSupport.await(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // This reads the wallet straight from the server, independent of the screens, to prove the
        // password was stored.
        CompanyWalletMode wallet = HttpFactory.getInstance().getWalletDetail(second).toObject(CompanyWalletMode.class);
        assertTrue(wallet.isPasswordSetted());

        // Intents started during the set-password part are cleared, so they cannot be taken for
        // the change screens' starts.
        CompanyNewTestSupport.clearStarted();
        UpdatePayPwActivity old = Robolectric.buildActivity(UpdatePayPwActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.pw_et)).setText("135790");
        ScreenSteps.findText(old.getWindow().getDecorView(), "下一步").performClick();
        // The old password is checked on the server before the next screen starts. peek only
        // looks, and the following getNextStartedActivity consumes the Intent.
        CompanyNewTestSupport.await(() -> shadowOf(old).peekNextStartedActivity() != null);
        UpdatePayPw2Activity newOnce = Robolectric.buildActivity(UpdatePayPw2Activity.class,
                shadowOf(old).getNextStartedActivity()).setup().get();
        ((EditText) newOnce.findViewById(R.id.pw_et)).setText("246800");
        ScreenSteps.findText(newOnce.getWindow().getDecorView(), "下一步").performClick();
        // The second change step forwards both the old password and the first new entry, so the
        // last screen holds everything its submit needs.
        Intent again = shadowOf(newOnce).getNextStartedActivity();
        assertEquals("246800", again.getStringExtra("newPayPwdFirst"));
        assertEquals("135790", again.getStringExtra("oldPassword"));
        UpdatePayPw3Activity newTwice = Robolectric.buildActivity(UpdatePayPw3Activity.class, again).setup().get();
        ((EditText) newTwice.findViewById(R.id.pw_et)).setText("246800");
        ScreenSteps.findText(newTwice.getWindow().getDecorView(), "确定").performClick();
        CompanyNewTestSupport.await(newTwice::isFinishing);

        // The old password now fails and the new one passes, which shows the change reached the
        // server and not just the screens.
        assertFalse(HttpFactory.getInstance().validatePayPassword(newTwice, "135790").isSuccess());
        assertTrue(HttpFactory.getInstance().validatePayPassword(newTwice, "246800").isSuccess());
    }

    @Test
    public void topUpThroughAlipayEndsUnpaid() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800003334", "secret4");
        // the me tab's top-up entry opens the top-up screen, whose button waits for an amount
        HomeMeActivity me = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        // Intents started while the me screen was set up are cleared, so the next started Intent
        // is the one from the "充值" tap.
        CompanyNewTestSupport.clearStarted();
        ScreenSteps.findText(me.getWindow().getDecorView(), "充值").performClick();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, shadowOf(me).getNextStartedActivity()).setup().get();
        android.view.View chargeButton = charge.findViewById(R.id.charge_btn);
        // The charge button stays unclickable until an amount is typed. Here "50" is enough to
        // enable it.
        assertFalse(chargeButton.isClickable());
        ((EditText) charge.findViewById(R.id.charge_et)).setText("50");
        assertTrue(chargeButton.isClickable());
        ScreenSteps.findText(charge.getWindow().getDecorView(), "立即充值").performClick();
        // the order is made on the server, the Alipay stand-in answers cancelled: nothing is paid
        CompanyNewTestSupport.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves the top-up screen open.
        assertFalse(charge.isFinishing());
        CompanyWalletMode wallet = HttpFactory.getInstance().getWalletDetail(charge).toObject(CompanyWalletMode.class);
        // getBalance is a string. A delta of 0 demands exactly zero, since the cancelled order
        // added nothing.
        assertEquals(0, Double.parseDouble(wallet.getBalance()), 0);
    }

    @Test
    public void resetPayPasswordThenPayWageFromWallet() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        // This login also names a company and returns the token that the direct seed calls below
        // use.
        String token = CompanyNewTestSupport.logIn(seed, "13800006020", "secret20", "Cake Shop");

        // forgotten pay password: code to the account's phone, then the new one typed twice
        ResetPayPwActivity reset = Robolectric.buildActivity(ResetPayPwActivity.class).setup().get();
        // the form shows once the account's phone has come back (the field takes no typing)
        CompanyNewTestSupport.await(() -> "13800006020".equals(((EditText) reset.findViewById(R.id.evMobile)).getText().toString()));
        ScreenSteps.findText(reset.getWindow().getDecorView(), "获取验证码").performClick();
        // The code is typed only after the success toast, so the server has already made it when
        // _stub/sms is read.
        CompanyNewTestSupport.await(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reset.findViewById(R.id.evVerify)).setText(seed.call("_stub/sms", null, "mobile", "13800006020").getAsString());
        ScreenSteps.findText(reset.getWindow().getDecorView(), "下一步").performClick();
        // The code is checked on the server, so the start of the set-password screen is awaited.
        CompanyNewTestSupport.await(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // A reset ends in the same two set-password screens as the first test, fed by the Intent
        // the reset screen started.
        SettingBalancePwActivity first = Robolectric.buildActivity(SettingBalancePwActivity.class,
                shadowOf(reset).getNextStartedActivity()).setup().get();
        ((EditText) first.findViewById(R.id.pw_et)).setText("112233");
        ScreenSteps.findText(first.getWindow().getDecorView(), "确定").performClick();
        SettingBalancePw2Activity second = Robolectric.buildActivity(SettingBalancePw2Activity.class,
                shadowOf(first).getNextStartedActivity()).setup().get();
        ((EditText) second.findViewById(R.id.pw_et)).setText("112233");
        ScreenSteps.findText(second.getWindow().getDecorView(), "确定").performClick();
        CompanyNewTestSupport.await(second::isFinishing);
        assertTrue(HttpFactory.getInstance().validatePayPassword(second, "112233").isSuccess());

        // a top-up the platform records as paid is the balance the wage is paid from
        long orderId = seed.call("qtbao/company/wallet/deposit/alipay", token, "money", "200").getAsJsonObject().get("orderId").getAsLong();
        // Marking the order paid through _stub/order/paid credits the 200 without going through
        // the Alipay screen.
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(orderId));
        long jobId = seed.publishJob(token, "Baker");
        long applyId = seed.apply(jobId, "Ma Lin", "13900000021");
        // The application is passed and its work confirmed through the API, so the sign-up sheet
        // opens in a state that offers "支付工资".
        seed.call("partJobApply/pass", token, "partJobApplyId", String.valueOf(applyId));
        seed.call("partJobApply/confirm/work", token, "partJobApplyId", String.valueOf(applyId));
        SignupSheetBaseActivity sheet = Robolectric.buildActivity(SignupSheetBaseActivity.class,
                new Intent().putExtra("partJobApplyId", applyId)).setup().get();
        // The notice layout gets its click listener once the sheet has loaded, so this wait keeps
        // the tap from racing the load.
        CompanyNewTestSupport.await(() -> sheet.findViewById(R.id.notice_layout).hasOnClickListeners());
        CompanyNewTestSupport.clearStarted();
        // the sheet's 支付工资: the word sits in the clickable button
        ScreenSteps.tapText(sheet.getWindow().getDecorView(), "支付工资");
        ContinuePayActivity pay = Robolectric.buildActivity(ContinuePayActivity.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
        // The pay screen shows the wallet balance after a server call, and the test waits for the
        // 200 credited above.
        CompanyNewTestSupport.await(() -> ((android.widget.TextView) pay.findViewById(R.id.tv_qtb_balance_show)).getText().toString().contains("200"));
        ((EditText) pay.findViewById(R.id.money_et)).setText("80");
        pay.findViewById(R.id.pay_btn).performClick();
        // The pay button opens a popup keypad. Grid positions 0, 1 and 2 hold the digits 1, 2 and
        // 3, so the loop enters 112233, the password set by the reset.
        android.widget.GridView keys = (android.widget.GridView) pay.getPayPopupWindow().getContentView().findViewById(R.id.grid_view);
        for (int key : new int[]{0, 0, 1, 1, 2, 2}) { // the keys 1 1 2 2 3 3
            keys.getAdapter().getView(key, null, keys).findViewById(R.id.num_tv).performClick();
        }
        // The sixth digit submits the payment, and the screen closes when the server answers.
        CompanyNewTestSupport.await(pay::isFinishing);
        CompanyWalletMode wallet = HttpFactory.getInstance().getWalletDetail(pay).toObject(CompanyWalletMode.class);
        // The wage of 80 comes out of the 200 top-up: 200 - 80 = 120, compared with a small delta
        // because the balance is a parsed double.
        assertEquals(120, Double.parseDouble(wallet.getBalance()), 0.001);
    }

    @Test
    public void balanceShowsAPaidTopUpAndItsBillDetail() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "15080000601", "secret61");
        // This login's return value is not used, so the token is read back from UserUtil for the
        // direct deposit call.
        String token = com.quavalio.companynew.utils.UserUtil.getToken(org.robolectric.RuntimeEnvironment.getApplication());
        long orderId = seed.call("qtbao/company/wallet/deposit/alipay", token, "money", "300").getAsJsonObject().get("orderId").getAsLong();
        seed.call("_stub/order/paid", null, "orderId", String.valueOf(orderId));

        BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class).setup().get();
        android.widget.TextView shown = (android.widget.TextView) balance.findViewById(R.id.balance_tv);
        CompanyNewTestSupport.await(() -> shown.getText().toString().contains("300"));
        android.widget.ListView bills = (android.widget.ListView) balance.findViewById(R.id.record_lv);
        // When a ListView has header or footer views, its adapter's count includes them.
        // Subtracting both leaves the data rows, which should be the one paid deposit.
        CompanyNewTestSupport.await(() -> bills.getAdapter().getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount() == 1);
        CompanyNewTestSupport.clearStarted();
        // The first data row sits right after the headers, so its position equals the header
        // count.
        int row = bills.getHeaderViewsCount();
        bills.performItemClick(bills.getAdapter().getView(row, null, bills), row, bills.getAdapter().getItemId(row));
        // The detail start is looked up on the application's shadow, not on the balance
        // activity's.
        Intent toDetail = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailRecordActivity.class.getName(), toDetail.getComponent().getClassName());
        DetailRecordActivity detail = Robolectric.buildActivity(DetailRecordActivity.class, toDetail).setup().get();
        android.widget.TextView money = (android.widget.TextView) detail.findViewById(R.id.money_tv);
        CompanyNewTestSupport.await(() -> money.getText().toString().contains("300"));
        // Both screens are finished here so they do not stay open into later tests.
        detail.finish();
        balance.finish();
    }
}
