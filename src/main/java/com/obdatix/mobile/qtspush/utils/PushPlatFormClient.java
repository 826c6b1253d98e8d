package com.obdatix.mobile.qtspush.utils;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.obdatix.mobile.push.QtsPush;
import com.obdatix.mobile.qtspush.BusinessMessageProcessor;

/**
 * 厂商推送接入：登记业务的消息处理器，连接推送服务，连上后回调 token。
 */
public class PushPlatFormClient {

    public interface ConnectListener {
        void onSuccess(String token);

        void onFailure();
    }

    /**
     * @param processorClass built here through its no-arg constructor; every push callback goes to it
     */
    public static void init(Context context, Class<? extends BusinessMessageProcessor> processorClass,
                            ConnectListener listener) {
        try {
            QtsPush.setMessageProcessor(processorClass.newInstance());
        } catch (Exception e) {
            LogUtil.e("processor: " + e);
        }
        QtsPush.getInstance().init(context, false);
        String token = PushManager.getInstance().getClientid(context);
        if (listener != null) {
            if (token != null && !token.isEmpty()) {
                listener.onSuccess(token);
            } else {
                listener.onFailure();
            }
        }
    }

    /**
     * Called once the connection has been answered, whatever the outcome.
     */
    public static void callBackSuccess() {
        LogUtil.i("push connected");
    }
}
