/*
 * setUp initialises QUtils and wipes the default MMKV store, so values cached by earlier tests
 * cannot satisfy the assertions. The test builds a login answer with tokens, a mobile and a
 * company, and passes it to LoginUtils.updateLoginInfo. It then checks the static tokens in
 * BaseParamsConstants and what UserCacheUtils reads back. After doLogout it checks which of those
 * values were emptied and which one survives.
 */
package com.quavalio.company.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.quavalio.company.lib.bean.CompanyEntity;
import com.quavalio.company.lib.bean.UserLoginEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Login bookkeeping: the login answer's tokens and account are kept, and logout clears them but
 * remembers the last mobile.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        QUtils.init(app);
        // Without this, a token, company name or last mobile left by another test could satisfy
        // the checks below.
        MMKV.defaultMMKV().clear();
    }

    @Test
    public void loginKeepsTheTokensAndLogoutClearsThem() {
        UserLoginEntity login = new UserLoginEntity();
        login.setToken("token-1");
        login.setJwtToken("jwt-1");
        login.setAccountMobile("13800000000");
        CompanyEntity company = new CompanyEntity();
        company.setName("青团测试公司");
        login.setCompany(company);

        LoginUtils.updateLoginInfo(app, login, false);
        // The last mobile is stored separately here, not by updateLoginInfo, so the final check
        // shows that logout leaves it in place.
        UserCacheUtils.getInstance(app).setLastUserMobile("13800000000");

        // The login answer lands in two places: the static fields in BaseParamsConstants and the
        // store behind UserCacheUtils.
        assertEquals("token-1", BaseParamsConstants.TOKEN);
        assertEquals("jwt-1", BaseParamsConstants.JWT_TOKEN);
        assertEquals("token-1", UserCacheUtils.getInstance(app).getToken());
        assertEquals("13800000000", UserCacheUtils.getInstance(app).getUserMobile());
        assertEquals("青团测试公司", UserCacheUtils.getInstance(app).getCompanyName());

        LoginUtils.doLogout(app);

        assertTrue(LoginUtils.isLogout());
        // Logout empties both the static token and the cached one, and the cached company name as
        // well.
        assertEquals("", BaseParamsConstants.TOKEN);
        assertEquals("", UserCacheUtils.getInstance(app).getToken());
        assertEquals("", UserCacheUtils.getInstance(app).getCompanyName());
        assertEquals("13800000000", UserCacheUtils.getInstance(app).getLastUserMobile());
    }
}
