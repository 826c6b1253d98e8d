/*
 * Tests the invitation purchase page and blocked accounts, seeding orders and blocks through the
 * server's _stub endpoints without a token. The invitation test loads a seeded order, switches
 * between offline transfer and Alipay, starts the payment, and checks that the server's order is
 * still WAIT_BUYER_PAY. The block tests check that start-up routes a blocked account to
 * BlackAccountActivity with its reason, and that the page's log-out empties the token. They also
 * check that a blocked login shows the reason, clears the password field and leaves the token
 * empty.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.component.user.ui.BlackAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 7: buying through a salesperson's invitation (Alipay answers unpaid: the order stays unpaid),
 * and the blocked-account page that a code 4009 opens.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationBlockJobTest extends AccountJobSupport {

    @Test
    public void invitationOrderIsShownAndStaysUnpaidWhenAlipayIsCancelled() throws Exception {
        String token = login("15050000301", "邀请购买测试公司");
        // The stub returns the new order's id, which the invitation page is then opened with.
        long orderId = seed.call("_stub/order/invite", null, "mobile", "15050000301", "productName", "年度会员", "price", "1599",
                "salesDesc", "业务员王经理为您推荐").getAsLong();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), InvitationActivity.class).putExtra("orderId", orderId);
        ActivityController<InvitationActivity> c = Robolectric.buildActivity(InvitationActivity.class, open).setup();
        InvitationActivity page = c.get();
        await(() -> "年度会员".equals(page.vip_name.getText().toString()));
        // the wallet's balance is read as well (short of the price, it picks Alipay), as a user sees the page loaded
        await(() -> page.q_text.getText().toString().startsWith("青团宝余额"));
        assertEquals("1599元", page.vip_price.getText().toString());
        assertEquals("业务员王经理为您推荐", page.invitation_dip.getText().toString());
        assertEquals(View.VISIBLE, page.pay_btn_ll.getVisibility());

        // offline transfer shows its hint in place of the pay button; the other ways stay to pick
        View screen = page.getWindow().getDecorView();
        ((View) ScreenSteps.findText(screen, "线下转账").getParent()).performClick();
        await(() -> ScreenSteps.findText(screen, "请联系业务员完成线下转账") != null);
        assertEquals(View.GONE, page.pay_btn_ll.getVisibility());
        View alipay = ScreenSteps.findText(screen, "支付宝支付");
        assertTrue(alipay.isShown());
        ((View) alipay.getParent()).performClick();
        // The pay button's text is awaited again, since it is gone while offline transfer is
        // picked.
        await(() -> ScreenSteps.findText(screen, "立即支付") != null);
        ScreenSteps.findText(screen, "立即支付").performClick();
        // Once the result dialog shows, the order status is read from the server rather than from
        // the page.
        await(() -> page.resultDialog.isShowing());
        assertEquals("WAIT_BUYER_PAY", seed.call("qtbCompanyCenter/app/trader/order/obtain/order/salesInvitationBuy", token,
                "orderId", String.valueOf(orderId)).getAsJsonObject().getAsJsonObject("order").getAsJsonObject("orderStatus").get("key").getAsString());
        c.destroy();
    }

    @Test
    public void blockedAccountIsShownTheBlockedPageAtStart() throws Exception {
        String token = login("15050000302", "受限测试公司");
        // The app is marked as logged in with this token and earlier starts are cleared, before
        // the account is blocked and the loading page is built.
        StartSupport.loggedIn(token);
        StartSupport.clearStarted();
        seed.call("_stub/account/black", null, "mobile", "15050000302", "reason", "多次发布虚假职位");
        ActivityController<UserLoadingActivity> loading = Robolectric.buildActivity(UserLoadingActivity.class).setup();
        // The loading page must start BlackAccountActivity, and its intent, with the block reason,
        // is kept to build that page.
        Intent blocked = StartSupport.nextStarted(BlackAccountActivity.class);
        loading.destroy();
        assertEquals("多次发布虚假职位", blocked.getStringExtra("blackReason"));

        ActivityController<BlackAccountActivity> c = Robolectric.buildActivity(BlackAccountActivity.class, blocked).setup();
        assertTrue(c.get().tvDesc.getText().toString().contains("多次发布虚假职位"));
        c.get().tvOut.performClick();
        assertTrue(c.get().isFinishing());
        // After log-out, the shared static TOKEN must be empty.
        assertEquals("", BaseParamsConstants.TOKEN);
        c.destroy();
    }

    @Test
    public void blockedAccountCannotLogIn() throws Exception {
        seed.register("15050000303", StartSupport.password("123456"));
        seed.call("_stub/account/black", null, "mobile", "15050000303", "reason", "账号存在违规行为");
        StartSupport.firstStart();
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent().putExtra("loginType", 1)).setup();
        View form = c.get().userPasswordLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText("15050000303");
        EditText password = form.findViewById(R.id.ed_login_password);
        password.setText("123456");
        ((CheckBox) c.get().findViewById(R.id.cb_login_tips)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        // Uses StartSupport's own await to poll until the block reason appears as the latest
        // toast.
        StartSupport.await(() -> "账号存在违规行为".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login clears the password that was typed.
        assertEquals("", password.getText().toString());
        assertEquals("", BaseParamsConstants.TOKEN);
        c.destroy();
    }
}
