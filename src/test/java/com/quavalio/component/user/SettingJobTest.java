package com.quavalio.component.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.suke.widget.SwitchButton;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * Job 2 (settings): the SMS notice switch shows the account's setting and turning it off is kept
 * by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
    }

    @Test
    public void smsNoticeSwitchIsSavedOnTheServer() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800008102", "123456");
        seed.verifyCompany(token, "设置测试公司");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        org.robolectric.android.controller.ActivityController<UserSettingActivity> controller =
                Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity page = controller.get();
        SwitchButton sms = page.findViewById(R.id.sb_user_setting_sms);
        await(sms::isChecked);

        sms.setChecked(false);
        String get = "companyCenter/companyAccountApp/get/account/smsConfig";
        await(() -> {
            try {
                return !seed.call(get, token).getAsBoolean();
            } catch (Exception e) {
                return false;
            }
        });
        assertFalse(seed.call(get, token).getAsBoolean());
        controller.destroy();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
