/*
 * Handles the commonJump bridge call. It parses the data into a ResourceEntity, passes the jumpKey
 * in a bundle when either route map knows it, and extracts an optional requestCode from the param
 * array. After calling JumpUtil.jump, it reports the outcome to JS: 0 on success, 301 for state
 * code -2, and -1 for any other failure.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;

import java.util.List;
import java.util.Objects;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 统一跳转组件
 */
@JsBridge(name = "commonJump")
public class CommonJumpSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, final CallBackFunction function) {
        commonJump(data,function);
    }

    private void commonJump(String data, final CallBackFunction function) {
        //获取js传参
        ResourceEntity resource = JSON.parseObject(data, ResourceEntity.class);
        Bundle bundle = new Bundle();
        // When neither the native nor the Flutter route map contains the key, the bundle stays
        // empty.
        if (JumpUtil.getNativeRouteMap().containsKey(resource.jumpKey) || JumpUtil.getFlutterRouteMap().containsKey(resource.jumpKey)) {
            //路由表中存在该jumpKey时通过bundle传入
            bundle.putString("jumpKey", resource.jumpKey);
        }
        // Stays -1 when param is absent, is not a JSON array, or holds a non-integer value,
        // because the exception is ignored. For example, [{"key":"requestCode","value":"12"}]
        // gives 12; if several entries carry requestCode, the last one wins.
        int requestCode = -1;
        try {
            List<KeyValueEntity> params = JSON.parseArray(resource.param, KeyValueEntity.class);
            for (KeyValueEntity param : params) {
                if (Objects.equals(param.getKey(), "requestCode") && param.getValue() != null && !param.getValue().isEmpty()) {
                    requestCode = Integer.parseInt(param.getValue());
                }
            }
        }catch (Exception ignored){
        }
        JumpUtil.jump(context, resource,
                new JumpUtil.JumpCallBack() {
                    @Override
                    public void onFailed(int stateCode) {
                        // Only -2 gets the dedicated 301 "jumpKey not found" reply; every other
                        // state code gets the generic failure string.
                        if (stateCode == -2) {
                            function.onCallBack(responseMessage(301, "未找到jumpKey对应的落地页", null));
                        } else {
                            function.onCallBack(responseMessage(-1, context.getString(R.string.jumpFail), null));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        function.onCallBack(responseMessage(0, context.getString(R.string.jumpSuccess), null));
                    }
                },
                requestCode, bundle);
    }

}
