/*
 * Builds a JSON properties object for each event type and hands it, with an event name and the
 * Context, to LinkedME.getInstance().executeTracking. Each method fills the object with putOpt, so
 * a null argument leaves its key out instead of failing. A JSONException raised inside the try
 * block is only printed, and the method returns without rethrowing.
 */
package analytics.event;

import android.content.Context;

import com.microquation.linkedme.android.LinkedME;
import com.microquation.linkedme.android.util.c_2;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {
    /**
     * 账户登录事件
     */
    public static void trackLogin(String account, Context context) {
        // A new object on every call, so no properties carry over from one event to the next.
        JSONObject properties = new JSONObject();
        try {
            properties.putOpt(c_2.g_2.ACCOUNT.a(), account);
            // Reached only after every property is set; if anything earlier in the try block
            // throws, no tracking call is made.
            LinkedME.getInstance().executeTracking(c_2.i_2.TrackingLogin.a(), properties, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户支付事件
     */
    public static void trackPay(String payAccount, String orderId, JSONObject orderDetail, String orderAmount, String account, Context context) {
        JSONObject properties = new JSONObject();
        try {
            // For onPay(null, "A1", null, "9.9", null), putOpt skips the null pay account, detail
            // and account, leaving only the order id and amount.
            properties.putOpt(c_2.e_2.PAY_ACCOUNT.a(), payAccount);
            properties.putOpt(c_2.e_2.ORDER_ID.a(), orderId);
            // orderDetail is stored as a nested JSON object under one key, not merged into the top
            // level.
            properties.putOpt(c_2.e_2.ORDER_DETAIL.a(), orderDetail);
            properties.putOpt(c_2.e_2.ORDER_AMOUNT.a(), orderAmount);
            properties.putOpt(c_2.g_2.ACCOUNT.a(), account);
            LinkedME.getInstance().executeTracking(c_2.i_2.TrackingPay.a(), properties, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义埋点上报
     */
    public static void trackCustomEvent(String pointName, JSONObject pointProperties, String account, Context context) {
        JSONObject properties = new JSONObject();
        try {
            properties.putOpt(c_2.b.POINT_NAME.a(), pointName);
            // pointProperties is likewise nested whole under a single key.
            properties.putOpt(c_2.b.POINT_PROPERTIES.a(), pointProperties);
            properties.putOpt(c_2.g_2.ACCOUNT.a(), account);
            LinkedME.getInstance().executeTracking(c_2.i_2.TrackingCustomPoint.a(), properties, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用户注册事件
     */
    public static void trackRegister(String account, Context context) {
        JSONObject properties = new JSONObject();
        try {
            properties.putOpt(c_2.g_2.ACCOUNT.a(), account);
            LinkedME.getInstance().executeTracking(c_2.i_2.TrackingRegister.a(), properties, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
