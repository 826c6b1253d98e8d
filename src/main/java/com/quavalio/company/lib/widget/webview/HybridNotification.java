/*
 * Installs an interceptor on the shared WebBroadcastManager that turns LoginEvent objects into
 * named events for H5 pages, and defines the event names exchanged with those pages. A login
 * produces the "login" event with a data map holding the JWT, account id, token, device id and
 * mobile number. A logout produces "logout" with an empty payload map. For any other event object
 * the interceptor returns null.
 */
package com.quavalio.company.lib.widget.webview;

import android.content.Context;
import android.util.Pair;

import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.obdatix.jsbridge.WebBroadcastManager;

import java.util.HashMap;
import java.util.Map;

public class HybridNotification {
    //将登录状态事件转换成发给H5的事件广播
    public static void interceptWebEventListener(final Context context) {
        // The token, device id and user cache are read inside intercept, not when the interceptor
        // is registered, so each event carries the values current at the moment it fires.
        WebBroadcastManager.getInstance().setInterceptor(new WebBroadcastManager.EventInterceptor() {
            @Override
            public Pair<String, Object> intercept(Object eventType) {
                if (eventType instanceof LoginEvent) {
                    // This outer map is returned in every case; on logout it stays empty, and on
                    // login its only key is "data".
                    Map<String, Object> map = new HashMap<>();
                    String event;
                    boolean isLogin = ((LoginEvent) eventType).isLogin();
                    if (isLogin) {
                        event = EventName.login;
                        Map<String, Object> data = new HashMap<>();
                        data.put("jwtToken", BaseParamsConstants.JWT_TOKEN);
                        data.put("accountId", UserCacheUtils.getInstance(context).getAccountId());
                        data.put("token", BaseParamsConstants.TOKEN);
                        data.put("deviceId", BaseParamsConstants.DEVICE_ID);
                        data.put("accountMobile", UserCacheUtils.getInstance(context).getUserMobile());
                        map.put("data", data);
                    } else {
                        event = EventName.logout;
                    }
                    // The first element of the pair is the event name sent to H5, and the second
                    // is its payload.
                    return new Pair<>(
                            event,
                            map);
                }
                return null;
            }
        });
    }

    /**
     * H5 活动事件
     */
    public interface EventName {
        //app已经登录
        public static String login = "login";

        //app已经退出登录
        public static String logout = "logout";

        /**
         * 订单支付成功后，将事件发送给h5
         */
        public static String orderPaySuccess = "order_pay_success_notification";

        /**
         * 订单取消事件通知h5
         */
        public static String orderCancelSuccess = "order_cancel_success_notification";

        /**
         * 头像修改本地发送给h5
         */
        public static String change_avatar = "change_avatar";

        /**
         * 其他实名认证方式
         */
        public static String other_realauth_methods = "other_realauth_methods";

        /**
         * 求职状态变更通知
         */
        public static String candidateNotification = "candidate_state_changed";

        /**
         * 推荐邀请变更
         */
        public static String recommend_invite_changed = "recommend_invite_changed";

        /**
         * 红点展示 用在我的界面
         */
        public static String RedDotNotification = "show_mine_red_dot_notification";

        /**
         * 发布职位时更新工作地点
         */
        public static String PublishJobUpdateJobLocationNotification = "PublishJobUpdateJobLocationNotification";
    }
}
