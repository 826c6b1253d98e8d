/*
 * Handles setShareInfo by parsing the parameters as a JSON array of ShareByWebBean and handing the
 * list and the page's callback to the host's SubscribeCallback. Java erases generic types, so
 * ParameterizedTypeImpl describes List<ShareByWebBean> at runtime and fastjson can build elements
 * of that class.
 */
package com.obdatix.jsbridge.handlerImpl;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.ShareByWebBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * @description: 获取web层设置的分享信息
 */
public class GetShareInfoFromWebSubscribe implements Subscriber {

    public SubscribeCallback callback;

    public void setCallback(SubscribeCallback callback) {
        this.callback = callback;
    }

    @Override
    public String subscribe() {
        return "setShareInfo";
    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        // For example, params holding a JSON array of two objects becomes a List of two
        // ShareByWebBean instances.
        ParameterizedTypeImpl parameterized = new ParameterizedTypeImpl(ShareByWebBean.class);
        List<ShareByWebBean> list = JSON.parseObject(message.getParams(), parameterized);
        // No null check guards this call, so a callback must be set before the first request
        // arrives.
        callback.getShareInfoFromWeb(list, callBackFunc);
    }

    public interface SubscribeCallback {
        public void getShareInfoFromWeb(List<ShareByWebBean> shareByWebBeanList, CallBackFunction callBackFunc);
    }

    /**
     * 动态解析列表
     */
    public static class ParameterizedTypeImpl implements ParameterizedType {

        public Class<?> clazz;

        public ParameterizedTypeImpl(Class<?> clz) {
            super();
            this.clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            // The single type argument is the element class given to the constructor.
            return new Type[]{clazz};
        }

        @Override
        public Type getRawType() {
            // The raw type is fixed to List, so this helper can describe only lists.
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            // A null owner marks List as a top-level type, not a nested one.
            return null;
        }
    }
}
