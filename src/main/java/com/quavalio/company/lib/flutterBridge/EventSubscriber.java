/*
 * Forwards Flutter event_bus messages onto RxBus. The message's parameters entry holds an event
 * class name. Only two names are recognised, and any other name posts nothing.
 */
package com.quavalio.company.lib.flutterBridge;

import com.quavalio.company.lib.event.StartTeamSessionEvent;
import com.quavalio.company.lib.event.ToPublishJobsEvent;
import com.quanovan.bridge_annotation.enums.BridgeType;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import com.quavalio.company.lib.utils.RxBus;

import java.util.Map;

/**
 * Global bridge handler. Flutter names an event class under "parameters", and a new instance of
 * that event is posted on RxBus.
 */
@BridgeBinding(targetName = "event_bus", type = BridgeType.GLOBAL)
public class EventSubscriber implements MessageHandler<Map<String, Object>> {

    /**
     * The key under which the message map holds the event name.
     */
    public final String parmsKey = "parameters";
    public EventSubscriber() {
    }


    @Override
    public void onCall(Map<String, Object> parms, BridgeResult bridgeResult) {
        // The parameters value must be a non-null String; a missing entry makes the equals call
        // below throw a NullPointerException.
        String targetName = (String) parms.get(parmsKey);
        if (targetName.equals("ToPublishJobsEvent")){
            RxBus.getInstance().post(new ToPublishJobsEvent());
        }else if(targetName.equals("StartTeamSessionEvent")){
            // A groupId that is absent reaches the event as a null session id.
            RxBus.getInstance().post(new StartTeamSessionEvent((String) parms.get("groupId")));
        }
    }
}
