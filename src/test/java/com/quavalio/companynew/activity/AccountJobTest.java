package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.quavalio.companynew.CompanyNewTestSupport;

import server.Seed;

/**
 * Job 1: register with an SMS code, log in by password, log out, log in by SMS code, against the
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContextUtil.class)
public class AccountJobTest {
    private Seed server;

    @Before
    public void setUp() throws Exception {
        server = CompanyNewTestSupport.server();
    }

    @Test
    public void registerThenLogInByPassword() throws Exception {
        String mobile = "13800001111";
        RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class).setup().get();
        ((EditText) registe.findViewById(R.id.evMobile)).setText(mobile);
        registe.getValidateCode(null);
        CompanyNewTestSupport.await(() -> smsCode(mobile) != null);
        ((EditText) registe.findViewById(R.id.evVerify)).setText(smsCode(mobile));
        registe.toNextStep(null);
        CompanyNewTestSupport.await(() -> shadowOf(registe).peekNextStartedActivity() != null);
        Intent next = shadowOf(registe).getNextStartedActivity();
        assertEquals(RegisteEditActivity.class.getName(), next.getComponent().getClassName());

        RegisteEditActivity edit = Robolectric.buildActivity(RegisteEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.password)).setText("secret1");
        ((EditText) edit.findViewById(R.id.sure_password)).setText("secret1");
        edit.to_commit(null);
        CompanyNewTestSupport.await(edit::isFinishing);
        assertTrue(UserUtil.getLoginStatus(edit));
        String registeredToken = UserUtil.getToken(edit);
        assertFalse(registeredToken.isEmpty());

        UserUtil.setLoginStatus(edit, false);
        LoginActiviy login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        ((EditText) login.findViewById(R.id.evMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.evVerify)).setText("secret1");
        login.to_login(null);
        CompanyNewTestSupport.await(login::isFinishing);
        assertTrue(UserUtil.getLoginStatus(login));
        assertEquals(mobile, UserUtil.getPhoneNum(login));
        assertFalse(UserUtil.getToken(login).isEmpty());

        // log out from the settings, then back in by SMS code
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.loginOut(null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        String passwordToken = UserUtil.getToken(setting);
        CompanyNewTestSupport.await(() -> UserUtil.getPhoneNum(setting).isEmpty());
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) quick.findViewById(R.id.evMobile)).setText(mobile);
        quick.getValidateCode(null);
        CompanyNewTestSupport.await(() -> smsCode(mobile) != null);
        ((EditText) quick.findViewById(R.id.evVerify)).setText(smsCode(mobile));
        quick.toNextStep(null);
        CompanyNewTestSupport.await(() -> mobile.equals(UserUtil.getPhoneNum(quick)));
        assertFalse(UserUtil.getToken(quick).equals(passwordToken));
    }

    private String smsCode(String mobile) {
        try {
            return server.call("_stub/sms", null, "mobile", mobile).getAsString();
        } catch (Exception e) {
            return null;
        }
    }
}
