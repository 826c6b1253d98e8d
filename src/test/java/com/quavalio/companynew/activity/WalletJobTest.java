package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavalio.company.R;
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
        CompanyNewTestSupport.logIn(seed, "13800003333", "secret3");

        SettingBalancePwActivity first = Robolectric.buildActivity(SettingBalancePwActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.pw_et)).setText("135790");
        first.findViewById(R.id.sure_pwd_btn).performClick();
        Intent confirm = shadowOf(first).getNextStartedActivity();
        assertEquals("135790", confirm.getStringExtra("firstPassword"));
        SettingBalancePw2Activity second = Robolectric.buildActivity(SettingBalancePw2Activity.class, confirm).setup().get();
        ((EditText) second.findViewById(R.id.pw_et)).setText("135790");
        second.findViewById(R.id.sure_pwd_btn).performClick();
        CompanyNewTestSupport.await(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        CompanyWalletMode wallet = HttpFactory.getInstance().getWalletDetail(second).toObject(CompanyWalletMode.class);
        assertTrue(wallet.isPasswordSetted());

        CompanyNewTestSupport.clearStarted();
        UpdatePayPwActivity old = Robolectric.buildActivity(UpdatePayPwActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.pw_et)).setText("135790");
        old.toNext(null);
        CompanyNewTestSupport.await(() -> shadowOf(old).peekNextStartedActivity() != null);
        UpdatePayPw2Activity newOnce = Robolectric.buildActivity(UpdatePayPw2Activity.class,
                shadowOf(old).getNextStartedActivity()).setup().get();
        ((EditText) newOnce.findViewById(R.id.pw_et)).setText("246800");
        newOnce.toNext(null);
        Intent again = shadowOf(newOnce).getNextStartedActivity();
        assertEquals("246800", again.getStringExtra("newPayPwdFirst"));
        assertEquals("135790", again.getStringExtra("oldPassword"));
        UpdatePayPw3Activity newTwice = Robolectric.buildActivity(UpdatePayPw3Activity.class, again).setup().get();
        ((EditText) newTwice.findViewById(R.id.pw_et)).setText("246800");
        newTwice.toNext(null);
        CompanyNewTestSupport.await(newTwice::isFinishing);

        assertFalse(HttpFactory.getInstance().validatePayPassword(newTwice, "135790").isSuccess());
        assertTrue(HttpFactory.getInstance().validatePayPassword(newTwice, "246800").isSuccess());
    }

    @Test
    public void topUpThroughAlipayEndsUnpaid() throws Exception {
        Seed seed = CompanyNewTestSupport.server();
        CompanyNewTestSupport.logIn(seed, "13800003334", "secret4");
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ((EditText) charge.findViewById(R.id.charge_et)).setText("50");
        charge.toCharge(null);
        // the order is made on the server, the Alipay stand-in answers cancelled: nothing is paid
        CompanyNewTestSupport.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(charge.isFinishing());
        CompanyWalletMode wallet = HttpFactory.getInstance().getWalletDetail(charge).toObject(CompanyWalletMode.class);
        assertEquals(0, Double.parseDouble(wallet.getBalance()), 0);
    }
}
