/*
 * Answers Flutter's flutterProxy request with the app's current HTTP proxy, so Dart code can route
 * through it. The JVM proxy properties are read first. If none is set, a cached "switch~ip" string
 * from SPUtil is used instead. The reply is a ResponseMessage with code 200, turned into a map
 * with Gson.
 */
package com.quavalio.company.lib.flutterBridge;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.SPUtil;
import com.quanovan.bridge_annotation.enums.BridgeType;
import com.quanovan.flutterbridgeplugin.message.ResponseMessage;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;
import flutter.bridge.gson.GsonUtils;

import java.util.HashMap;
import java.util.Map;

@BridgeBinding(targetName = "flutterProxy", type = BridgeType.GLOBAL)
public class FlutterProxyPlugin implements MessageHandler<String> {
    @Override
    public void onCall(String msg, BridgeResult result) {
        String method = "flutterProxy:" + msg;
        ResponseMessage<HashMap<String, Object>> response = new ResponseMessage<>();
        response.setCode(200);
        HashMap<String, Object> map = new HashMap<>();
        // A system proxy found here wins, and the cached value is read only when map is still
        // empty.
        getProxy(QUtils.getContext(),map);
        if(map.isEmpty()){
            String cacheProxy = SPUtil.getFlutterProxy(QUtils.getContext());
            if(!TextUtils.isEmpty(cacheProxy)){
                // A cached "1~host:8888" gives proxySwitch "1" and proxyIp "host:8888". Any value
                // that does not split into exactly two parts is ignored.
                String[] proxy = cacheProxy.split("~");
                if(proxy.length == 2){
                    // proxySwitch is a String here but a Boolean true when it comes from getProxy,
                    // so Dart may see either type.
                    map.put("proxySwitch", proxy[0]);
                    map.put("proxyIp", proxy[1]);
                }
            }
        }
        // isTest is always sent as "0".
        map.put("isTest","0");

        response.setData(map);
        map.toString();
        result.success(GsonUtils.Gson2Map(response));
    }

    //返回当前app的网络代理信息
    private void getProxy(Context mContext, Map<String, Object> result){
        String host = "";
        int port = 0;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                host = System.getProperty("http.proxyHost");
                String portStr = System.getProperty("http.proxyPort");
                // A missing port becomes -1, so a host with no port is reported as "host:-1".
                port = Integer.parseInt(portStr != null ? portStr : "-1");
            } else {
                host = Proxy.getHost(mContext);
                port = Proxy.getPort(mContext);
            }
        } catch (Exception e) {
            // Any error clears the host, so nothing is added and the cached value is used.
            host = "";
        }
        // The entries are added only when a host is known.
        if(!TextUtils.isEmpty(host)){
            result.put("proxySwitch",true);
            result.put("proxyIp",host + ":" + port);
        }
    }

}
