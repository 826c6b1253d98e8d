/*
 * Drives the user component's account screens through Robolectric against the seed server
 * inherited from JobSupport. The flows are SMS-code login, a wrong code, one-tap login when
 * OneClickLoginUtil gives up, logout, changing the login phone, changing the account holder,
 * resetting a forgotten password and changing the login password. Two helpers are shared:
 * codeLogin runs the real login screen and returns the cached token, and sms waits until the
 * server holds a code for a phone and returns that code. Tests check the app state
 * (BaseParamsConstants.TOKEN, UserCacheUtils) as well as the server state, by posting to the login
 * and center endpoints with the seed. Each test destroys the controllers it builds.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.ScreenSteps;
import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.ui.MainActivity;
import com.quavalio.component.user.util.OneClickLoginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 1 (login and account): log in by SMS code, one-tap login (no carrier gateway: the code form
 * stays), log out, change the login phone and the account holder.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobTest extends JobSupport {
    /**
     * The code is sent asynchronously after the get-code tap. The helper therefore polls the
     * reply's success flag until the server reports a code for the phone, then reads the code from
     * call's result as a string.
     */
    private static String sms(String mobile) throws Exception {
        StartSupport.await(() -> {
            try {
                return seed.post("_stub/sms", null, "mobile", mobile).get("success").getAsBoolean();
            } catch (Exception e) {
                // A failing request counts as "not yet", so polling goes on instead of ending the
                // test.
                return false;
            }
        });
        return seed.call("_stub/sms", null, "mobile", mobile).getAsString();
    }

    /** Logs in on the login screen by SMS code, as a user would; returns the stored token. */
    private static String codeLogin(String mobile) throws Exception {
        StartSupport.firstStart();
        Bundle extras = new Bundle();
        extras.putBoolean("isLaunch", true);
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtras(extras)).setup();
        // The phone and code fields live in userCodeLoginFragment's view, while the consent
        // checkbox is looked up on the activity itself.
        View form = c.get().userCodeLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText(mobile);
        // This tap asks the server to send the code that sms then waits for and returns.
        form.findViewById(R.id.tv_get_code).performClick();
        ((EditText) form.findViewById(R.id.ed_login_code)).setText(sms(mobile));
        ((CheckBox) c.get().findViewById(R.id.cb_login_tips)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        // TOKEN turns non-empty once the login reply is stored. The logged-out tests assert the
        // empty string.
        StartSupport.await(() -> !"".equals(BaseParamsConstants.TOKEN));
        // the login goes on with the personal-center call, then opens the main screen: await that,
        // or the call's late answer opens the main screen during the next test
        StartSupport.nextStarted(MainActivity.class);
        c.destroy();
        // The cached token is returned, and the first test compares it with
        // BaseParamsConstants.TOKEN.
        return UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getToken();
    }

    @Test
    public void smsCodeLoginStoresTheServersToken() throws Exception {
        // Passwords go through StartSupport.password both when registering and in the direct login
        // posts, so the two always match.
        seed.register("15050000001", StartSupport.password("123456"));
        String token = codeLogin("15050000001");
        assertEquals(token, BaseParamsConstants.TOKEN);
        assertEquals("15050000001", UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getUserMobile());
        // The stored token is accepted by a logged-in endpoint on the server.
        assertTrue(seed.post("companyCenter/companyApp/myCenter", token).get("success").getAsBoolean());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        seed.register("15050000005", StartSupport.password("123456"));
        StartSupport.firstStart();
        Bundle extras = new Bundle();
        extras.putBoolean("isLaunch", true);
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class, new Intent().putExtras(extras)).setup();
        View form = c.get().userCodeLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText("15050000005");
        form.findViewById(R.id.tv_get_code).performClick();
        // The sent code is needed only to pick a different one: if the server sent 000000 the test
        // types 111111, otherwise it types 000000.
        String sent = sms("15050000005");
        ((EditText) form.findViewById(R.id.ed_login_code)).setText("000000".equals(sent) ? "111111" : "000000");
        ((CheckBox) c.get().findViewById(R.id.cb_login_tips)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        // String.valueOf lets the check run while no toast has been shown yet, when the latest
        // toast text is null.
        StartSupport.await(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", BaseParamsConstants.TOKEN);
        c.destroy();
    }

    @Test
    public void oneTapLoginWithoutCarrierGatewayKeepsTheCodeForm() throws Exception {
        StartSupport.firstStart();
        // The flag is set true before preloading, and the test then waits for the preload's work
        // to set it back to false.
        OneClickLoginUtil.desc = true;
        OneClickLoginUtil.preOneClickLoading(RuntimeEnvironment.getApplication());
        ActivityController<UserLoginActivity> c = Robolectric.buildActivity(UserLoginActivity.class).setup();
        StartSupport.await(() -> !OneClickLoginUtil.desc);
        assertFalse(c.get().isFinishing());
        // The pager stays on its first page, the code form, instead of switching away.
        assertEquals(0, c.get().nvpUserLoginPager.getCurrentItem());
        assertEquals("", BaseParamsConstants.TOKEN);
        c.destroy();
    }

    @Test
    public void logoutClearsTheLogin() throws Exception {
        seed.register("15050000002", StartSupport.password("123456"));
        codeLogin("15050000002");
        ActivityController<UserSettingActivity> c = Robolectric.buildActivity(UserSettingActivity.class).setup();
        ScreenSteps.findText(c.get().getWindow().getDecorView(), "退出登录").performClick();
        // Logout asks for confirmation in a dialog, and its download_ok button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.download_ok).performClick();
        assertTrue(c.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("", BaseParamsConstants.TOKEN);
        // Both the in-memory token and the cached one are emptied.
        assertEquals("", UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getToken());
        c.destroy();
    }

    @Test
    public void loginPhoneIsChanged() throws Exception {
        // an account with a verified company (its industry chosen)
        seed.verifyCompany(seed.register("15050000003", StartSupport.password("123456")), "换号测试公司");
        codeLogin("15050000003");
        ActivityController<UserChangeLoginPhoneNumActivity> c = Robolectric.buildActivity(UserChangeLoginPhoneNumActivity.class).setup();
        UserChangeLoginPhoneNumActivity page = c.get();
        // The screen shows the phone that codeLogin cached.
        assertEquals("15050000003", page.tvOriginalPhone.getText().toString());
        View screen = page.getWindow().getDecorView();
        page.edLoginPhone.setText("15050000013");
        ScreenSteps.findText(screen, "获取验证码").performClick();
        // The code is sent to the new number, not to the old one.
        page.edLoginCode.setText(sms("15050000013"));
        ScreenSteps.findText(screen, "确认修改").performClick();
        StartSupport.await(page::isFinishing);
        assertEquals("15050000013", UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getUserMobile());
        // After the change the new number logs in with the unchanged password, and the old number
        // no longer does.
        assertTrue(seed.post("companyCenter/companyAccountApp/login", null, "mobile", "15050000013",
                "password", StartSupport.password("123456")).get("success").getAsBoolean());
        assertFalse(seed.post("companyCenter/companyAccountApp/login", null, "mobile", "15050000003",
                "password", StartSupport.password("123456")).get("success").getAsBoolean());
        c.destroy();
    }

    @Test
    public void accountHolderIsChanged() throws Exception {
        // register's return value identifies the account for verifyCompany.
        String old = seed.register("15050000004", StartSupport.password("123456"));
        seed.verifyCompany(old, "负责人测试公司");
        String token = codeLogin("15050000004");
        ActivityController<UserChangeChargerActivity> c = Robolectric.buildActivity(UserChangeChargerActivity.class).setup();
        UserChangeChargerActivity page = c.get();
        assertEquals("15050000004", page.tvOriginalPhone.getText().toString());
        View screen = page.getWindow().getDecorView();
        page.edLoginPhone.setText("15050000014");
        ScreenSteps.findText(screen, "获取验证码").performClick();
        page.edLoginCode.setText(sms("15050000014"));
        page.edNewChargerName.setText("李四");
        page.edNewChargerPosition.setText("店长");
        ScreenSteps.findText(screen, "确认更换").performClick();
        StartSupport.await(page::isFinishing);
        // The holder's name is read back from the server's company info, using the token kept from
        // the login.
        JsonObject info = seed.call("companyCenter/companyApp/base/info", token).getAsJsonObject();
        assertEquals("李四", info.get("chargerName").getAsString());
        // The cached mobile moves to the new holder's phone.
        assertEquals("15050000014", UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getUserMobile());
        c.destroy();
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() throws Exception {
        seed.register("15051000001", StartSupport.password("123456"));
        StartSupport.firstStart();
        // No login happens first, since a forgotten password is reset from the logged-out state.
        ActivityController<UserForgetPasswordActivity> c = Robolectric.buildActivity(UserForgetPasswordActivity.class).setup();
        UserForgetPasswordActivity page = c.get();
        page.edLoginPhone.setText("15051000001");
        ScreenSteps.findText(page.getWindow().getDecorView(), "获取验证码").performClick();
        page.edLoginCode.setText(sms("15051000001"));
        ScreenSteps.findText(page.getWindow().getDecorView(), "下一步").performClick();
        // The code is checked on the server before the reset screen starts, so its start is
        // awaited.
        StartSupport.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        ActivityController<UserResetPasswordActivity> r = Robolectric.buildActivity(UserResetPasswordActivity.class, next).setup();
        r.get().edNewPassword.setText("654321");
        r.get().edNewPasswordAgain.setText("654321");
        ScreenSteps.findText(r.get().getWindow().getDecorView(), "确认重置").performClick();
        StartSupport.await(r.get()::isFinishing);
        // After the reset, the cached token and BaseParamsConstants.TOKEN agree.
        assertEquals(BaseParamsConstants.TOKEN, UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getToken());
        // Only the new password logs in on the server, and the old one is refused.
        assertTrue(seed.post("companyCenter/companyAccountApp/login", null, "mobile", "15051000001",
                "password", StartSupport.password("654321")).get("success").getAsBoolean());
        assertFalse(seed.post("companyCenter/companyAccountApp/login", null, "mobile", "15051000001",
                "password", StartSupport.password("123456")).get("success").getAsBoolean());
        r.destroy();
        c.destroy();
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        seed.register("15051000002", StartSupport.password("123456"));
        codeLogin("15051000002");
        // settings -> 账号与安全 -> 修改登录密码
        ActivityController<UserSettingActivity> setting = Robolectric.buildActivity(UserSettingActivity.class).setup();
        // Starts from building the settings screen are cleared, so nextStarted sees the one from
        // the "账号与安全" tap.
        StartSupport.clearStarted();
        ScreenSteps.findText(setting.get().getWindow().getDecorView(), "账号与安全").performClick();
        // Each step is built from the Intent that nextStarted returns for the expected screen
        // class.
        ActivityController<UserSubAccountSecurityActivity> security = Robolectric.buildActivity(UserSubAccountSecurityActivity.class,
                StartSupport.nextStarted(UserSubAccountSecurityActivity.class)).setup();
        ScreenSteps.findText(security.get().getWindow().getDecorView(), "修改登录密码").performClick();
        ActivityController<UserChangePasswordActivity> c = Robolectric.buildActivity(UserChangePasswordActivity.class,
                StartSupport.nextStarted(UserChangePasswordActivity.class)).setup();
        UserChangePasswordActivity page = c.get();
        page.edOldPassword.setText("123456");
        page.edNewPassword.setText("778899");
        page.edNewPasswordAgain.setText("778899");
        ScreenSteps.findText(page.getWindow().getDecorView(), "确认修改").performClick();
        StartSupport.await(page::isFinishing);
        // Changing the password leaves the current login token valid on the server.
        assertTrue(seed.post("companyCenter/companyApp/myCenter", BaseParamsConstants.TOKEN).get("success").getAsBoolean());
        assertTrue(seed.post("companyCenter/companyAccountApp/login", null, "mobile", "15051000002",
                "password", StartSupport.password("778899")).get("success").getAsBoolean());
        // The controllers are destroyed in reverse order of creation.
        c.destroy();
        security.destroy();
        setting.destroy();
    }
}
