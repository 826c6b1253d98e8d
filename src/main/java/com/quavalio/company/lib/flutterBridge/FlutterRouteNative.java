/*
 * Routes Flutter route_to_native requests through QtsRouter. A target starting with flutterUrl
 * opens a Flutter container page, with the parameters written into the URL as a query string. Any
 * other target is treated as a native route path, and each parameter is attached with a setter
 * picked by its Java type. The call ends with navigation(), and bridgeResult is never used.
 */
package com.quavalio.company.lib.flutterBridge;

import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.bridge_annotation.enums.BridgeType;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

@BridgeBinding(targetName = "route_to_native", type = BridgeType.GLOBAL)
public class FlutterRouteNative implements MessageHandler<Map<String, Object>> {
    public final String urlKey = "targetName";
    public final String parmsKey = "parameters";
    /**
     * A target name with this prefix goes to a Flutter container; the same name is used as the
     * extra key for the built URL.
     */
    public static final String flutterKey = "flutterUrl";

    public FlutterRouteNative() {
    }

    private String buildUrl(String targetUrl,Map<String, Object> params){
        StringBuffer url = new StringBuffer();
        url.append(targetUrl);
        if(params!=null && params.size()>0){
            // Removes a nested "parameters" entry from the caller's map itself, not from a copy.
            params.remove(parmsKey);
            int i = 0;
            for (String key : params.keySet()) {
                if(i==0){
                    url.append("?" + key + "=" + params.get(key));
                }else{
                    url.append("&" + key + "=" + params.get(key));
                }
                i++;
            }
            targetUrl = url.toString();
        }
        return targetUrl;
    }

    @Override
    public void onCall(Map<String, Object> parms, BridgeResult bridgeResult) {
        // Assumes the parameters entry is a map or null; any other type makes the cast throw.
        Map<String, Object> targetParms = (Map<String, Object>) parms.get(parmsKey);
        QtsRouter qtsRouter;
        if(String.valueOf(parms.get(urlKey)).startsWith(flutterKey)){
            // needShare must be a Boolean when present; if it is true, the share container opens
            // instead of the plain one.
            if(targetParms != null && targetParms.get("needShare")!= null && (boolean)targetParms.get("needShare")){
                qtsRouter = QtsRouter.newInstance("/myflutter/base_share_flutter").withString(flutterKey,buildUrl(String.valueOf(parms.get(urlKey)),targetParms));
            }else{
                qtsRouter = QtsRouter.newInstance("/flutter/baseflutter").withString(flutterKey,buildUrl(String.valueOf(parms.get(urlKey)),targetParms));
            }
        }else{
            // A non-Flutter target is used directly as the router path.
            qtsRouter = QtsRouter.newInstance(String.valueOf(parms.get(urlKey)));
            if(targetParms != null && targetParms.size()>0){
                Set<String> keys = targetParms.keySet();
                for (String key : keys) {
                    if(targetParms.get(key) instanceof String){
                        qtsRouter.withString(key,(String) targetParms.get(key));
                    }else if(targetParms.get(key) instanceof Integer){
                        // partJobId comes through as an Integer but is widened and passed as a
                        // long; every other Integer is passed as an int.
                        if(key.equals("partJobId")){
                            qtsRouter.withLong(key, (int)targetParms.get(key));
                        }else{
                            qtsRouter.withInt(key, (int)targetParms.get(key));
                        }
                    }else if(targetParms.get(key) instanceof Long){
                        qtsRouter.withLong(key, (long)targetParms.get(key));
                    }else if(targetParms.get(key) instanceof Boolean){
                        qtsRouter.withBoolean(key, (boolean)targetParms.get(key));
                    }else if(targetParms.get(key) instanceof Serializable){
                        qtsRouter.withSerializable(key, (Serializable)targetParms.get(key));
                    }
                }
            }
        }
        // Navigation starts only after every parameter has been attached.
        qtsRouter.navigation();
    }
}
