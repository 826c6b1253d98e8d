/*
 * Logs in through the password form of UserLoginActivity against a test server from StartSupport.
 * passwordLogin fills the phone and password, ticks the tips box and clicks login. The tests then
 * check both the cached token in UserCacheUtils and the static BaseParamsConstants.TOKEN. The
 * account is registered once for the class, and both tests use the same mobile number, one with
 * the right password and one with a wrong one.
 */
package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quavalio.company.StartSupport;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.utils.UserCacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Seed;

/**
 * Login with the password on the login screen: the server's token is stored; a wrong password stores
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    /**
     * Shared by both tests and set up once in startServer, where 13800009103 is registered with
     * password 123456.
     */
    private static Seed seed;

    @BeforeClass
    public static void startServer() throws Exception {
        seed = StartSupport.server();
        seed.register("13800009103", StartSupport.password("123456"));
    }

    /**
     * Launches the login screen with the isLaunch and loginType extras, then fills the form held
     * by userPasswordLoginFragment. The agreement checkbox is ticked before the click, and the
     * page is returned for callers that need it.
     */
    private static UserLoginActivity passwordLogin(String mobile, String password) {
        Bundle extras = new Bundle();
        extras.putBoolean("isLaunch", true);
        extras.putInt("loginType", 1);
        UserLoginActivity page = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent().putExtras(extras)).setup().get();
        View form = page.userPasswordLoginFragment.getView();
        ((EditText) form.findViewById(R.id.ed_login_phone)).setText(mobile);
        ((EditText) form.findViewById(R.id.ed_login_password)).setText(password);
        ((CheckBox) page.findViewById(R.id.cb_login_tips)).setChecked(true);
        form.findViewById(R.id.btn_login).performClick();
        return page;
    }

    @Test
    public void passwordLoginStoresTheServersToken() throws Exception {
        StartSupport.firstStart();
        StartSupport.clearStarted();
        passwordLogin("13800009103", "123456");

        // Login completes after the click returns, so the cache is read only once
        // BaseParamsConstants.TOKEN is no longer empty.
        StartSupport.await(() -> !"".equals(BaseParamsConstants.TOKEN));
        String token = UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getToken();
        assertNotEquals("", token);
        assertEquals(token, BaseParamsConstants.TOKEN);
        // Calling the account center with the stored token shows that the server accepts it, not
        // just that some text was saved.
        assertTrue(seed.post("companyCenter/companyApp/myCenter", token).get("success").getAsBoolean());
    }

    @Test
    public void wrongPasswordStoresNoToken() throws Exception {
        StartSupport.firstStart();
        passwordLogin("13800009103", "654321");
        // The error toast marks the end of the failed request; after it, both token stores must
        // still be empty.
        StartSupport.await(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).getToken());
        assertEquals("", BaseParamsConstants.TOKEN);
    }
}
