/*
 * Calls the pay_plugin channel's qtPay method the way a Flutter page would, then checks the answer
 * sent back and the order's status on the server. The test buys goods to get an unpaid order,
 * opens an app screen to host the page, and registers the bridge if the plug-in is not registered
 * yet. qtPay builds the method call and collects answers in a list that the test waits on and
 * clears between the two attempts. order looks up the order's status in the server's valid-order
 * list.
 */
package com.quavalio.component.user;

import static com.quavalio.company.ScreenSteps.callFlutter;
import static com.quavalio.company.ScreenSteps.typeOnPayKeyboard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quavalio.company.StartSupport;
import com.quavalio.company.pay.component.PayKeyBoardDialog;
import com.quavalio.component.user.ui.TraceSpeedListActivity;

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

/**
 * Job 7 (pay_plugin qtPay): a Flutter page pays an order of the order centre from the wallet. Without
 * a pay password the plug-in stops at the password gate and the page is answered with fail; with one, the
 * keypad takes it, the order is paid and the page is answered with success.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPluginJobTest extends AccountJobSupport {

    @Test
    public void qtPayPaysTheOrderBehindThePasswordGate() throws Exception {
        StartSupport.routerOnThisApp();
        String token = login("15030000301", "钱包支付测试公司");
        int orderId = seed.call("memberCenter/companyApp/member/buyGoods", token, "goodNum", "1").getAsJsonObject().get("orderId").getAsInt();
        // the Flutter page sits on top of an app screen
        ActivityController<TraceSpeedListActivity> host = Robolectric.buildActivity(TraceSpeedListActivity.class).setup();
        try {
            // The registry is reached through static calls, so it is initialised only when
            // pay_plugin has not already been registered earlier in this JVM.
            if (!BridgeRegistry.getNormalMap().containsKey("pay_plugin")) {
                BridgeRegistry.init(false);
            }
            List<Object> answers = new ArrayList<>();
            qtPay(orderId, answers);
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("开通支付密码"));
            await(() -> !answers.isEmpty());
            // Code -1 is the refusal. The status still reads 1, against 2 after the paid attempt
            // below, so nothing was charged.
            assertEquals(-1, ((Number) ((Map<?, ?>) answers.get(0)).get("code")).intValue());
            // Cleared so the next wait sees only the second call's answer.
            answers.clear();
            assertEquals(1, order(token, orderId));

            seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "246801");
            // Tops up 500 and marks it paid so the wallet can cover the order.
            String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "500").getAsJsonObject().get("orderId").getAsString();
            seed.call("_stub/order/paid", null, "orderId", topUp);
            qtPay(orderId, answers);
            await(() -> ShadowDialog.getLatestDialog() instanceof PayKeyBoardDialog && ShadowDialog.getLatestDialog().isShowing());
            PayKeyBoardDialog keyboard = (PayKeyBoardDialog) ShadowDialog.getLatestDialog();
            typeOnPayKeyboard(keyboard, "246801");
            await(() -> !answers.isEmpty());
            // Code 0 and status 2 together show the payment went through on both sides.
            assertEquals(0, ((Number) ((Map<?, ?>) answers.get(0)).get("code")).intValue());
            assertEquals(2, order(token, orderId));
            // The keypad dialog is dismissed once the payment has answered.
            assertTrue(!keyboard.isShowing());
        } finally {
            host.destroy();
        }
    }

    /**
     * The call is a map of "method" and "params", the form callFlutter takes; answers receives
     * each reply.
     */
    private static void qtPay(int orderId, List<Object> answers) {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        Map<String, Object> call = new HashMap<>();
        call.put("method", "qtPay");
        call.put("params", params);
        callFlutter("pay_plugin", call, answers);
    }

    private static int order(String token, int orderId) throws Exception {
        // Scans the account's valid orders for the id and returns its status; -1 means the order
        // is not in the list.
        for (com.google.gson.JsonElement o : seed.call("qtbCompanyCenter/app/trader/order/valid/list/filter", token).getAsJsonObject().getAsJsonArray("results")) {
            if (o.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                return o.getAsJsonObject().get("status").getAsInt();
            }
        }
        return -1;
    }
}
