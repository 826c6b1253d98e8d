/*
 * Turns a web jump request into a native route navigation. The params JSON becomes a
 * BaseJumpEntity whose param field is a JSON list of key/value entries. Entries keyed
 * "__jp__ctr__" are removed before the jump, and their values are kept in ctrParamsStr. After a
 * successful jump, those values are read as JSON holding a removeIndex, and the route at that
 * index may be dropped from the route stack. Failures answer 301 when JumpUtil reports -2, and -1
 * otherwise.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdatix.common.util.ExecutorImpl;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;
import com.obdatix.lib.qtsrouterapi.route.entity.JumpParamEntity;
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil;
import com.obdatix.lib.qtsrouterapi.route.util.RoutesManager;

import java.util.List;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "commonJump")
public class CommonJumpSubscribe extends JsSubscriber {

    private void commonJump(String param, final CallBackFunction callBackFunction) {
        final BaseJumpEntity jump = JsBridgeConstant.gson.fromJson(param, BaseJumpEntity.class);
        //记录废弃routes数据的标记
        final StringBuilder ctrParamsStr = new StringBuilder();
        if (!android.text.TextUtils.isEmpty(jump.param)) {
            List<JumpParamEntity> params = null;
            // A param string that is not a list of entries is ignored, and the jump goes ahead
            // with param unchanged.
            try {
                params = new Gson().fromJson(jump.param, new TypeToken<List<JumpParamEntity>>() {
                }.getType());
            } catch (Exception e) {
                params = null;
            }
            if (params != null && !params.isEmpty()) {
                // Each matching entry is removed and its value appended to ctrParamsStr in list
                // order.
                params.removeIf(jumpParam -> {
                    boolean contains =  "__jp__ctr__".equals(jumpParam.key);
                    if(contains){
                        ctrParamsStr.append(jumpParam.value);
                    }
                    return contains;
                });
                // param is rewritten only when it parsed to a non-empty list. Otherwise the
                // original string goes to JumpUtil.
                jump.param = JSON.toJSONString(params);
            }
        }
        JumpUtil.jump(context, jump, new JumpUtil.JumpCallBack() {
            // JumpUtil reports a failure with its code (onFailed(int)), and no finish apart from
            // onSuccess.
            @Override
            public void onFailed() {
                onFailed(-1);
            }

            public void onFailed(int error) {
                if (error == -2) {
                    callBackFunction.onCallBack(responseMessage(301, "未找到jumpKey对应的落地页", null));
                } else {
                    callBackFunction.onCallBack(responseMessage(-1, "跳转失败", null));
                }
            }

            public void onFinish() {
                //使用ctr标记来控制需要废弃的历史页面
                if (!android.text.TextUtils.isEmpty(ctrParamsStr)) {
                    JSONObject jsonObj = JSON.parseObject(String.valueOf(ctrParamsStr));
                    Object removeIndex = jsonObj.get("removeIndex");
                    // removeIndex is used only when fastjson yields an Integer for it. A string
                    // value, for example, is ignored.
                    if (removeIndex instanceof Integer) {
                        // The removal is scheduled through ExecutorImpl.uiDelay with a 300 ms
                        // delay instead of running at once.
                        ExecutorImpl.INSTANCE.uiDelay(300, new Runnable() {
                            @Override
                            public void run() {
                                // The route is removed only while the stack holds more than
                                // removeIndex + 1 routes. With removeIndex 1, a stack of 3 drops
                                // index 1, while a stack of 2 is left as it is.
                                if (RoutesManager.getInstance().getRoutesStackSize() > (Integer) removeIndex + 1) {
                                    RoutesManager.getInstance().removeIndex((Integer) removeIndex);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onSuccess() {
                // onFinish runs before the success reply, so the delayed removal is already
                // scheduled when the page hears back.
                onFinish();
                callBackFunction.onCallBack(responseMessage(0, "跳转成功", null));
            }
        }, -1, null);
    }


    @Override
    public void onCall(String params, final CallBackFunction callBackFunction) {
        commonJump(params, callBackFunction);
    }


}
