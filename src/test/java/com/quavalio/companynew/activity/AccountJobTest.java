/*
 * Drives the account screens under Robolectric against a local server that setUp starts before
 * each test. Each test fills the EditTexts of one screen, taps a control by its shown word, and
 * then builds the next screen from the intent the tap queued, so extras pass along as on a device.
 * The app's server calls run on worker threads, so each step ends with CompanyNewTestSupport.await
 * on a sign that the call finished, such as the screen finishing or a value UserUtil stores
 * changing. Results are checked through UserUtil's stored login data or by logging in directly on
 * the server.
 */
package com.quavalio.companynew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quavalio.company.R;
import com.quavalio.company.ScreenSteps;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    /**
     * Replaced before every test by setUp; smsCode and the direct account/login checks go through
     * it.
     */
    private Seed server;

    @Before
    public void setUp() throws Exception {
        // Besides returning the server, this points the app's address property at it and sets the
        // uncaught-exception handler, so it has to run before any screen is built.
        server = CompanyNewTestSupport.server();
    }

    @Test
    public void registerThenLogInByPassword() throws Exception {
        String mobile = "13800001111";
        // buildActivity(...).setup() takes the screen through create, start and resume, so its
        // views exist and its listeners are set when the test fills them.
        LoginActiviy start = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        tap(start.getWindow(), "注册");
        // getNextStartedActivity removes the intent from the queue; the same intent then builds
        // the register screen, so whatever extras it carries arrive as they would on a device.
        Intent toRegiste = shadowOf(start).getNextStartedActivity();
        assertEquals(RegisteActivity.class.getName(), toRegiste.getComponent().getClassName());
        RegisteActivity registe = Robolectric.buildActivity(RegisteActivity.class, toRegiste).setup().get();
        ((EditText) registe.findViewById(R.id.evMobile)).setText(mobile);
        tap(registe.getWindow(), "获取验证码");
        // The code is requested on a worker thread; smsCode returns null until the server has
        // issued one, so this polls until it exists.
        CompanyNewTestSupport.await(() -> smsCode(mobile) != null);
        ((EditText) registe.findViewById(R.id.evVerify)).setText(smsCode(mobile));
        tap(registe.getWindow(), "下一步");
        // peek leaves the intent queued, so getNextStartedActivity on the next line still returns
        // it.
        CompanyNewTestSupport.await(() -> shadowOf(registe).peekNextStartedActivity() != null);
        Intent next = shadowOf(registe).getNextStartedActivity();
        assertEquals(RegisteEditActivity.class.getName(), next.getComponent().getClassName());

        RegisteEditActivity edit = Robolectric.buildActivity(RegisteEditActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.password)).setText("secret1");
        ((EditText) edit.findViewById(R.id.sure_password)).setText("secret1");
        tap(edit.getWindow(), "提交");
        // The edit screen finishes only after its submit call returns, so the stored login status
        // and token are read after this wait.
        CompanyNewTestSupport.await(edit::isFinishing);
        assertTrue(UserUtil.getLoginStatus(edit));
        String registeredToken = UserUtil.getToken(edit);
        assertFalse(registeredToken.isEmpty());

        // Marks the app logged out without going through settings, so the password login below
        // starts logged out.
        UserUtil.setLoginStatus(edit, false);
        LoginActiviy login = Robolectric.buildActivity(LoginActiviy.class).setup().get();
        ((EditText) login.findViewById(R.id.evMobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.evVerify)).setText("secret1");
        tap(login.getWindow(), "登录");
        CompanyNewTestSupport.await(login::isFinishing);
        assertTrue(UserUtil.getLoginStatus(login));
        assertEquals(mobile, UserUtil.getPhoneNum(login));
        assertFalse(UserUtil.getToken(login).isEmpty());

        // log out from the settings the me tab opens, then back in by SMS code
        HomeMeActivity me = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        // Empties the queue of started screens, so the intent read after tapping "设置" is the one
        // that tap started.
        CompanyNewTestSupport.clearStarted();
        tap(me.getWindow(), "设置");
        Intent toSetting = shadowOf(me).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), toSetting.getComponent().getClassName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
        tap(setting.getWindow(), "退出登录");
        // "退出登录" only opens a confirmation dialog, which lives in its own window; the logout runs
        // once "退出" is tapped there.
        tap(ShadowDialog.getLatestDialog().getWindow(), "退出");
        // The password login's token, kept to check below that the SMS-code login stored a
        // different one.
        String passwordToken = UserUtil.getToken(setting);
        // The logout finishes on a worker thread; the stored phone number becoming empty is the
        // sign it is done.
        CompanyNewTestSupport.await(() -> UserUtil.getPhoneNum(setting).isEmpty());
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) quick.findViewById(R.id.evMobile)).setText(mobile);
        tap(quick.getWindow(), "获取验证码");
        CompanyNewTestSupport.await(() -> smsCode(mobile) != null);
        ((EditText) quick.findViewById(R.id.evVerify)).setText(smsCode(mobile));
        tap(quick.getWindow(), "极速登录");
        // The quick login screen is not waited on to finish; the stored phone number changing to
        // this mobile marks the login as done.
        CompanyNewTestSupport.await(() -> mobile.equals(UserUtil.getPhoneNum(quick)));
        assertFalse(UserUtil.getToken(quick).equals(passwordToken));
    }

    @Test
    public void forgottenPasswordIsResetBySmsCode() throws Exception {
        String mobile = "13800001112";
        CompanyNewTestSupport.logIn(server, mobile, "oldpass1");
        // Logging out first means the assertion after the reset shows that the reset itself logged
        // the account in.
        UserUtil.setLoginStatus(RuntimeEnvironment.getApplication(), false);
        ChangeByPhoneActivity reset = Robolectric.buildActivity(ChangeByPhoneActivity.class).setup().get();
        ((EditText) reset.findViewById(R.id.phone_num)).setText(mobile);
        tap(reset.getWindow(), "获取验证码");
        CompanyNewTestSupport.await(() -> smsCode(mobile) != null);
        ((EditText) reset.findViewById(R.id.verifycode)).setText(smsCode(mobile));
        ((EditText) reset.findViewById(R.id.new_pwd)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.sure_pwd)).setText("newpass1");
        tap(reset.getWindow(), "提交");
        CompanyNewTestSupport.await(reset::isFinishing);
        // the reset logs in, and the new password is the one the server now takes
        assertTrue(UserUtil.getLoginStatus(reset));
        // Logs in on the server without the app; a result that is not JSON null shows that the
        // server accepts the new password.
        assertFalse(server.call("account/login", null, "mobile", mobile, "password", "newpass1").isJsonNull());
    }

    @Test
    public void principalPhoneIsChangedBySmsCode() throws Exception {
        String mobile = "13800001113";
        String newMobile = "13800001114";
        CompanyNewTestSupport.logIn(server, mobile, "secret3");
        ChangePrincipalActivity change = Robolectric.buildActivity(ChangePrincipalActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.changeprincipal_newphone)).setText(newMobile);
        com.quavalio.company.ScreenSteps.findText(change.getWindow().getDecorView(), "获取验证码").performClick();
        CompanyNewTestSupport.await(() -> smsCode(newMobile) != null);
        ((EditText) change.findViewById(R.id.changeprincipal_verifycode)).setText(smsCode(newMobile));
        ((EditText) change.findViewById(R.id.changeprincipal_name)).setText("Wang Fang");
        ((EditText) change.findViewById(R.id.changeprincipal_position)).setText("Manager");
        com.quavalio.company.ScreenSteps.findText(change.getWindow().getDecorView(), "提交").performClick();
        CompanyNewTestSupport.await(change::isFinishing);
        // The app stores the new number and principal name. The server login with the new number
        // and the unchanged password shows that the account moved to that number.
        assertEquals(newMobile, UserUtil.getPhoneNum(change));
        assertEquals("Wang Fang", UserUtil.getchargerName(change));
        assertFalse(server.call("account/login", null, "mobile", newMobile, "password", "secret3").isJsonNull());
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsVerified() throws Exception {
        String mobile = "15080000101";
        CompanyNewTestSupport.logIn(server, mobile, "oldpass2");
        HomeMeActivity me = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        // "修改密码" opens a dialog asking for the current password. ChangePwdActivity is started only
        // after the server checks that password, so the test waits for the started intent.
        tap(me.getWindow(), "修改密码");
        android.app.Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.edit_text0)).setText("oldpass2");
        tap(verify.getWindow(), "确定");
        CompanyNewTestSupport.await(() -> shadowOf(me).peekNextStartedActivity() != null);
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), next.getComponent().getClassName());

        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.new_pwd)).setText("newpass2");
        ((EditText) change.findViewById(R.id.sure_pwd)).setText("newpass2");
        tap(change.getWindow(), "提交");
        CompanyNewTestSupport.await(change::isFinishing);
        // This check needs a JSON object back from the login, which is stricter than the not-null
        // checks in the other tests.
        assertTrue(server.call("account/login", null, "mobile", mobile, "password", "newpass2").isJsonObject());
        me.finish();
    }

    /** Taps the word shown on the screen or dialog. */
    private static void tap(android.view.Window window, String word) {
        // Looks for the word from the window's decor view. A dialog has its own window, so taps in
        // it pass the dialog's window.
        ScreenSteps.tapText(window.getDecorView(), word);
    }

    private String smsCode(String mobile) {
        try {
            return server.call("_stub/sms", null, "mobile", mobile).getAsString();
        } catch (Exception e) {
            // Any failure of the call becomes null, which the awaits above read as no code yet, so
            // they poll again.
            return null;
        }
    }
}
