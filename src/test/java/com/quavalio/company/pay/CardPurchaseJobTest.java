package com.quavalio.company.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quanovan.flutterbridgeplugin.message.RequestMessage;
import com.quavalio.company.company.ui.MyContractActivity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.retrofitmanager.QuanovanHost;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.pay.component.PayKeyBoardDialog;
import com.quavalio.company.pay.component.SpeedCardBuyDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import bridge.registry.BridgeRegistry;
import flutter.bridge.dispatch.MessageDispatcher2;
import io.flutter.plugin.common.MethodChannel;
import server.ApiServer;
import server.Seed;

/**
 * Job 5: a Flutter page buys speed-up cards through the "pay" bridge call. The order is made, the
 * Alipay stand-in answers cancelled: the purchase ends unpaid, the dialog stays and the page gets
 * no success answer. Without agreeing to the terms no order is made at all. Paid from the wallet with the
 * pay password, the order is paid and the page is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPurchaseJobTest {
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        url = ApiServer.start();
        System.setProperty("quavalio.host", url);
        QuanovanHost.init(url);
    }

    @Test
    public void cardPurchaseEndsUnpaid() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("13800007850", "123456");
        seed.verifyCompany(token, "加速卡测试公司");
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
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
        RequestMessage call = new RequestMessage();
        call.setFnName("pay");
        call.setParams(params);
        MessageDispatcher2.getInstance().dispatch(call, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answers.add(errorCode);
            }

            @Override
            public void notImplemented() {
                answers.add("notImplemented");
            }
        });
        return screen;
    }

    @Test
    public void walletPurchaseAnswersThePage() throws Exception {
        Seed seed = new Seed(url);
        String token = seed.register("15060000031", "123456");
        seed.verifyCompany(token, "加速卡钱包公司");
        seed.call("qtbCompanyCenter/app/wallet/password/set", token, "password", "246810");
        String topUp = seed.call("qtbCompanyCenter/app/wallet/deposit/alipay", token, "money", "100").getAsJsonObject().get("orderId").getAsString();
        seed.call("_stub/order/paid", null, "orderId", topUp);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setToken(token);
        UserCacheUtils.getInstance(RuntimeEnvironment.getApplication()).setJwtToken(token);
        BaseParamsConstants.TOKEN = token;
        BaseParamsConstants.JWT_TOKEN = token;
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
        RecyclerView keys = keyboard.findViewById(R.id.rvKeyBoard);
        keys.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        keys.layout(0, 0, 1080, 1200);
        for (char digit : "246810".toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                TextView key = keys.getChildAt(i).findViewById(R.id.tvNum);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                }
            }
        }
        await(() -> !answers.isEmpty());
        assertEquals(200, ((Number) ((Map<?, ?>) answers.get(0)).get("code")).intValue());
        assertTrue(!dialog.isShowing());
        assertEquals(2, orders(seed, token).get(0).getAsJsonObject().get("status").getAsInt());
        screen.destroy();
    }

    private static JsonArray orders(Seed seed, String token) throws Exception {
        return seed.call("qtbCompanyCenter/app/trader/order/valid/list/filter", token).getAsJsonObject().getAsJsonArray("results");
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
