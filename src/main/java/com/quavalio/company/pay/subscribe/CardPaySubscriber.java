/*
 * Handles bridge messages sent to the "pay" target. It reads product details from the message map
 * and opens a SpeedCardBuyDialog on the current activity. It answers the caller with code 200 only
 * when the dialog's pay listener fires.
 */
package com.quavalio.company.pay.subscribe;

import com.quavalio.company.pay.component.SpeedCardBuyDialog;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import com.quavalio.company.lib.base.ViewManager;
import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

import java.util.Map;

@BridgeBinding(targetName = "pay")
public class CardPaySubscriber implements MessageHandler<Map<String, Object>> {
    @Override
    public void onCall(Map<String, Object> stringObjectMap, BridgeResult callback) {
        String productId = (String) stringObjectMap.get("productId");
        String cardImg = (String) stringObjectMap.get("cardImg");
        // The casts need price and originPrice as Double, and productCount and cardConfigId as
        // Integer. A missing key or another boxed number type throws before any dialog appears.
        double price = (double) stringObjectMap.get("price");
        double originPrice = (double) stringObjectMap.get("originPrice");
        int productCount = (int) stringObjectMap.get("productCount");
        String productName = (String) stringObjectMap.get("productName");
        int cardConfigId = (int) stringObjectMap.get("cardConfigId");
        SpeedCardBuyDialog speedCardBuyDialog = new SpeedCardBuyDialog(ViewManager.getInstance().currentActivity());
        // The numbers are passed as text, so a whole double keeps its fraction: a price of 10.0
        // arrives as "10.0", not "10".
        speedCardBuyDialog.render(productId, productName, String.valueOf(price), String.valueOf(originPrice), String.valueOf(productCount), String.valueOf(cardConfigId), cardImg);
        speedCardBuyDialog.show();
        // The callback is attached after show(), and this handler replies only from this listener,
        // so closing the dialog without paying leaves the call unanswered here.
        speedCardBuyDialog.setPayListener(() -> {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(200);
            callback.success(GsonUtils.Gson2Map(responseMessage));
        });
    }
}
