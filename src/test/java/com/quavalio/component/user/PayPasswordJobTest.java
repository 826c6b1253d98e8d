package com.quavalio.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;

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
 * Job 4 (wallet): the pay password is set on the confirm page, and the wallet then takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
    }

    @Test
    public void confirmPageSetsThePayPassword() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800008101", "123456");
        seed.verifyCompany(token, "支付密码测试公司");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySettingBalancePwd2Activity.class)
                .putExtra("firstPassword", "246810");
        PaySettingBalancePwd2Activity page = Robolectric.buildActivity(PaySettingBalancePwd2Activity.class, intent).setup().get();
        EditText input = page.findViewById(R.id.pw_et);
        for (char c : "246810".toCharArray()) {
            input.setText(String.valueOf(c));
        }
        page.findViewById(R.id.sure_pwd_btn).performClick();
        await(() -> "true".equals(UserCacheUtils.getInstance(page).getPwdIsSetting()));

        // The server now checks wallet payments against the password typed here.
        seed.call("qtbCompanyCenter/app/wallet/password/update/old/validate", token, "password", "246810");
        assertTrue(seed.post("qtbCompanyCenter/app/wallet/password/update/old/validate", token, "password", "111111")
                .get("success").getAsBoolean() == false);
        assertTrue(page.isFinishing());
    }

    @Test
    public void walletShowsTheServersBalanceAndPasswordState() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800008103", "123456");
        seed.verifyCompany(token, "钱包测试公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;

        UserQTPayActivity page = Robolectric.buildActivity(UserQTPayActivity.class).setup().get();
        await(() -> "true".equals(UserCacheUtils.getInstance(page).getPwdIsSetting()));
        String balance = seed.call("qtbCompanyCenter/app/wallet/detail", token).getAsJsonObject().get("balance").getAsString();
        assertEquals(balance, ((TextView) page.findViewById(R.id.tv_qtpay_balance)).getText().toString());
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
