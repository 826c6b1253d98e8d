package com.quavalio.company.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.pay.component.PayKeyBoardDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.Seed;

/**
 * Job 5: a web page pays through the pay provider. Alipay's stand-in answers cancelled (9001);
 * the wallet asks for the pay password on its keyboard, and closing it reports a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        // the host class may have been loaded by an earlier test of this JVM, before the setting
        QuanovanHost.init(url);
    }

    @Test
    public void alipayIsCancelledAndWalletAsksForThePassword() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007701", "123456");
        seed.verifyCompany(token, "网页支付测试公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ImplPayProvider provider = new ImplPayProvider();

        List<String> aliAnswers = new ArrayList<>();
        provider.onCall(page, "{\"type\":\"alipay\",\"tradeOrder\":\"order\"}", aliAnswers::add);
        await(() -> !aliAnswers.isEmpty());
        assertEquals(9001, JSON.parseObject(aliAnswers.get(0)).getIntValue("code"));

        List<String> walletAnswers = new ArrayList<>();
        provider.onCall(page, "{\"type\":\"qtpay\",\"tradeOrderId\":1}", walletAnswers::add);
        await(() -> ShadowDialog.getLatestDialog() instanceof PayKeyBoardDialog);
        PayKeyBoardDialog keyboard = (PayKeyBoardDialog) ShadowDialog.getLatestDialog();
        assertTrue(keyboard.isShowing());
        keyboard.ivClose.performClick();
        JSONObject answer = JSON.parseObject(walletAnswers.get(0));
        assertEquals(9001, answer.getIntValue("code"));
        assertEquals("qtPay", answer.getJSONObject("data").getString("payMethod"));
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
