/*
 * Calls one ImplPayProvider twice from a plain Activity, first with an alipay order and then with
 * a qtpay order, and checks the JSON string each call passes back. The account's pay password is
 * set on the server beforehand so the wallet path reaches the password keyboard, and closing that
 * keyboard produces the wallet's cancel answer.
 */
package com.quavalio.company.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.pay.component.PayKeyBoardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 5: a web page pays through the pay provider. Alipay's stand-in answers cancelled (9001);
 * the wallet asks for the pay password on its keyboard, and closing it reports a cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPayJobTest extends JobSupport {

    @Test
    public void alipayIsCancelledAndWalletAsksForThePassword() throws Exception {
        String token = login(seed, "13800007701", "网页支付测试公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "135790");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ImplPayProvider provider = new ImplPayProvider();

        List<String> aliAnswers = new ArrayList<>();
        provider.onCall(page, "{\"type\":\"alipay\",\"tradeOrder\":\"order\"}", aliAnswers::add);
        // The alipay answer does not arrive within onCall, so the test polls before reading code
        // 9001.
        await(() -> !aliAnswers.isEmpty());
        assertEquals(9001, JSON.parseObject(aliAnswers.get(0)).getIntValue("code"));

        List<String> walletAnswers = new ArrayList<>();
        provider.onCall(page, "{\"type\":\"qtpay\",\"tradeOrderId\":1}", walletAnswers::add);
        // The keyboard dialog also appears later, so the test polls until the latest dialog is a
        // PayKeyBoardDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof PayKeyBoardDialog);
        PayKeyBoardDialog keyboard = (PayKeyBoardDialog) ShadowDialog.getLatestDialog();
        assertTrue(keyboard.isShowing());
        keyboard.ivClose.performClick();
        // The answer is read right after the close click with no wait, so closing the keyboard
        // answers at once; it names qtPay as the method.
        JSONObject answer = JSON.parseObject(walletAnswers.get(0));
        assertEquals(9001, answer.getIntValue("code"));
        assertEquals("qtPay", answer.getJSONObject("data").getString("payMethod"));
    }
}
