/*
 * Signs up a phone by SMS code on the login screen, sets a password for it on the set-password
 * screen, then logs in again with that password. Each step is checked through the seeded server or
 * the cached session. The server is started once per class and shared by every test in it.
 * loginScreen builds the login activity with the extras that choose its code or password form, and
 * each login is preceded by StartSupport.firstStart.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Seed;

/**
 * Job 1 (set the password): a phone that came in by SMS code has no password; the set-password
 * screen (/user/center/login/setPass) sets one, and the login screen then logs in with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPasswordJobTest {
    /**
     * Shared by all tests of the class; set in startServer before any test runs.
     */
    private static Seed seed;

    @BeforeClass
    public static void startServer() throws Exception {
        seed = StartSupport.server();
    }

    /**
     * loginType picks the form: this test passes 0 for the SMS-code fragment and 1 for the
     * password fragment.
     */
    private static ActivityController<UserLoginActivity> loginScreen(int loginType) {
        Bundle extras = new Bundle();
        extras.putBoolean("isLaunch", true);
        extras.putInt("loginType", loginType);
        return Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtras(extras)).setup();
    }

    @Test
    public void passwordSetOnTheSetPasswordScreenLogsIn() throws Exception {
        String mobile = "15150000001";
        // a first SMS-code login makes the account, without a password
        StartSupport.firstStart();
        ActivityController<UserLoginActivity> code = loginScreen(0);
        View form = code.get().userCodeLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText(mobile);
        form.findViewById(R.id.tv_get_code).performClick();
        // Polls the SMS stub until a code for this mobile exists; errors count as "not yet".
        StartSupport.await(() -> {
            try {
                return seed.post("_stub/sms", null, "mobile", mobile).get("success").getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        ((EditText) form.findViewById(R.id.ed_login_code)).setText(seed.call("_stub/sms", null, "mobile", mobile).getAsString());
        ((CheckBox) code.get().findViewById(R.id.cb_login_tips)).setChecked(true);
        // The terms checkbox is ticked first. The wait below then holds once
        // BaseParamsConstants.TOKEN is no longer empty.
        form.findViewById(R.id.btn_login).performClick();
        StartSupport.await(() -> !"".equals(BaseParamsConstants.TOKEN));
        code.destroy();
        // A password login at this point must fail, which shows the SMS sign-up left the account
        // without a password.
        assertFalse(seed.post("companyCenter/companyAccountApp/login", null, "mobile", mobile,
                "password", StartSupport.password("a1b2c3")).get("success").getAsBoolean());

        // clearStarted before launch means nextStarted returns the set-password intent that launch
        // started.
        StartSupport.clearStarted();
        UserSetPasswordActivity.launch();
        ActivityController<UserSetPasswordActivity> set = Robolectric.buildActivity(UserSetPasswordActivity.class,
                StartSupport.nextStarted(UserSetPasswordActivity.class)).setup();
        // The new password is typed into tv_set_password, and the confirm button is found by its
        // text.
        set.get().tv_set_password.setText("a1b2c3");
        ScreenSteps.findText(set.get().getWindow().getDecorView(), "完成").performClick();
        StartSupport.await(set.get()::isFinishing);
        set.destroy();

        // log out, then log in on the login screen with the new password
        StartSupport.firstStart();
        ActivityController<UserLoginActivity> pw = loginScreen(1);
        View pwForm = pw.get().userPasswordLoginFragment.getView();
        ((EditText) pwForm.findViewById(R.id.ed_login_phone)).setText(mobile);
        ((EditText) pwForm.findViewById(R.id.ed_login_password)).setText("a1b2c3");
        ((CheckBox) pw.get().findViewById(R.id.cb_login_tips)).setChecked(true);
        pwForm.findViewById(R.id.btn_login).performClick();
        StartSupport.await(() -> !"".equals(BaseParamsConstants.TOKEN));
        pw.destroy();
        // The token and the mobile are both read back from UserCacheUtils, so the check is that
        // the password login saved the session, not only that the server accepted it.
        String token = UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getToken();
        assertNotEquals("", token);
        assertEquals(mobile, UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getUserMobile());
    }
}
