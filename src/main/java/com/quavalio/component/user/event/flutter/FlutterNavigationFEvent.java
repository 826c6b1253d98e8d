/*
 * Handles the bridge call "FlutterNavigation" by routing to "/myflutter/base_share_flutter", with
 * the raw string payload as the "flutterUrl" extra; result gets no reply.
 */
package com.quavalio.component.user.event.flutter;

import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

@BridgeBinding(targetName = "FlutterNavigation")
public class FlutterNavigationFEvent implements MessageHandler<String> {

    @Override
    public void onCall(String s, BridgeResult result) {
        QtsRouter.newInstance("/myflutter/base_share_flutter")
                .withString("flutterUrl",s)
                .navigation();
    }
}
