/*
 * Message handler for maps that takes the "method" and "params" entries and passes them to the
 * three-argument onCall.
 */
package bridge.core.route;

import bridge.core.BridgeResult;

import java.util.Map;

/**
 * desc   :将消息Map 拆分为两个参数一个执行的方法，一个是参数
 */
public abstract class MapMessageHandler implements MessageHandler<Map<String,Object>>{

    @Override
    public void onCall(Map<String,Object> msg,BridgeResult result) {
        if(msg != null){
            // A null map or a map without a "method" key returns here without calling the result.
            if(msg.containsKey("method")){
                onCall((String) msg.get("method"),msg.get("params"),result);
            }
        }
    }

    public abstract void onCall(String method,Object params,BridgeResult result);
}
