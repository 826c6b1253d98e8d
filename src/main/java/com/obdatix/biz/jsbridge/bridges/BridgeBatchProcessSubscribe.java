/*
 * Runs several bridge calls from one request and answers with their gathered results. The params
 * JSON carries a "bridges" array. Each element is parsed into a RequestMessage and passed to
 * callBridge, whose callback appends a map of result, fnName and queueIndex to a shared list. If
 * every callback has fired by the end of the loop, the list is returned at once. Otherwise the
 * reply is posted on the webView a second later with whatever the list holds then.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.message.RequestMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "bridgeList")
public class BridgeBatchProcessSubscribe extends JsSubscriber {


    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        try {
            JSONObject jsonLastOne = new JSONObject(params);
            JSONArray arr = jsonLastOne.optJSONArray("bridges");
            if (arr != null && arr.length() > 0) {
                List<Map<String,Object>> list=new ArrayList<>();
                for (int i = 0; i < arr.length(); i++) {
                    // Each element goes through toString and fastjson. An element that fails to
                    // parse sends the whole batch to the catch, which answers code 1 with the
                    // exception message.
                    RequestMessage requestMsg =  JSON.parseObject(arr.opt(i).toString(),RequestMessage.class);
                    callBridge(requestMsg, new CallBackFunction() {
                        @Override
                        public void onCallBack(String data) {
                            // Entries are appended in the order the callbacks fire, so fnName and
                            // queueIndex are what tie each result to its request.
                            Map<String,Object> map=new HashMap<>();
                            map.put("result",data);
                            map.put("fnName",requestMsg.getFnName());
                            map.put("queueIndex",requestMsg.getQueueIndex());
                            list.add(map);
                        }
                    });
                }
                //未全部回调完成时，延迟1000毫秒后返回已收集的结果
                if (list.size()!=arr.length()) {
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callBackFunction.onCallBack(responseMessage(list));
                        }
                    },1000);
                    return;
                }
                callBackFunction.onCallBack(responseMessage(list));


            }else {
                // A missing or empty "bridges" array gets a plain success reply with no list.
                callBackFunction.onCallBack(responseMessage());
            }
        } catch (Exception e) {
            callBackFunction.onCallBack(responseMessage(1,e.getMessage(),null));

            e.printStackTrace();
        }
    }
}
