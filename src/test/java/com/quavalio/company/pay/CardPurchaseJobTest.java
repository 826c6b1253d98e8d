package com.quavalio.company.pay;

import static com.quavalio.company.ScreenSteps.callFlutter;
import static com.quavalio.company.ScreenSteps.typeOnPayKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quavalio.company.JobSupport;
import com.quavalio.company.company.ui.MyContractActivity;
import com.quavalio.company.pay.component.PayKeyBoardDialog;
import com.quavalio.company.pay.component.SpeedCardBuyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridge.registry.BridgeRegistry;
import server.Seed;

/**
 * Job 5: a Flutter page buys speed-up cards through the "pay" bridge call. The order is made, the
 * Alipay stand-in answers cancelled: the purchase ends unpaid, the dialog stays and the page gets
 * no success answer. Without agreeing to the terms no order is made at all. Paid from the wallet with the
 * pay password, the order is paid and the page is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPurchaseJobTest extends JobSupport {

    @Test
    public void cardPurchaseEndsUnpaid() throws Exception {
        String token = login(seed, "13800007850", "加速卡测试公司");
        List<Object> answers = new ArrayList<>();
        ActivityController<MyContractActivity> screen = callPay(answers);
        SpeedCardBuyDialog dialog = (SpeedCardBuyDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // terms not agreed: no order
        dialog.findViewById(R.id.tvToPay).performClick();
        assertEquals("请同意服务条款", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders(seed, token).size());

        ((CheckBox) dialog.findViewById(R.id.cbAgree)).setChecked(true);
        dialog.findViewById(R.id.tvToPay).performClick();
        await(() -> "支付失败，请重新支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        assertTrue(answers.isEmpty());
        JsonArray orders = orders(seed, token);
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0).getAsJsonObject();
        assertEquals("加速卡", order.get("productName").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        dialog.dismiss();
        screen.destroy();
    }

    /** The Flutter page (on top of an app screen) calls "pay" through the bridge; its answers are collected. */
    private static ActivityController<MyContractActivity> callPay(List<Object> answers) {
        // the Flutter page sits on top of an app screen
        ActivityController<MyContractActivity> screen = Robolectric.buildActivity(MyContractActivity.class).setup();
        if (!BridgeRegistry.getNormalMap().containsKey("pay")) {
            BridgeRegistry.init(false);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("productId", "speed");
        params.put("cardImg", "");
        params.put("price", 10.0);
        params.put("originPrice", 20.0);
        params.put("productCount", 2);
        params.put("productName", "职位加速卡");
        params.put("cardConfigId", 1);
        callFlutter("pay", params, answers);
        return screen;
    }

    @Test
    public void walletPurchaseAnswersThePage() throws Exception {
        String token = login(seed, "15060000031", "加速卡钱包公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "246810");
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "100").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        List<Object> answers = new ArrayList<>();
        ActivityController<MyContractActivity> screen = callPay(answers);
        SpeedCardBuyDialog dialog = (SpeedCardBuyDialog) ShadowDialog.getLatestDialog();

        // pay from the wallet: the pay-way sheet, then the terms, then the pay password
        dialog.findViewById(R.id.tvPayType).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layQing).performClick();
        ((CheckBox) dialog.findViewById(R.id.cbAgree)).setChecked(true);
        dialog.findViewById(R.id.tvToPay).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof PayKeyBoardDialog);
        PayKeyBoardDialog keyboard = (PayKeyBoardDialog) ShadowDialog.getLatestDialog();
        typeOnPayKeyboard(keyboard, "246810");
        await(() -> !answers.isEmpty());
        assertEquals(200, ((Number) ((Map<?, ?>) answers.get(0)).get("code")).intValue());
        assertTrue(!dialog.isShowing());
        assertEquals(2, orders(seed, token).get(0).getAsJsonObject().get("status").getAsInt());
        screen.destroy();
    }

    private static JsonArray orders(Seed seed, String token) throws Exception {
        return seed.call("qtbCompanyCenter/app/trader/order/valid/list/filter", token).getAsJsonObject().getAsJsonArray("results");
    }
}
