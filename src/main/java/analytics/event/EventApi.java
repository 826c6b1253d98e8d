/*
 * Checks caller input for login, registration, custom and payment events, logs each call through
 * Logger, and forwards the arguments with the stored Context to EventTracker. Every on* method
 * reads appContext at the moment it is called, so init must run first; until it does, appContext
 * is null and that null is what gets passed on.
 */
package analytics.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.microquation.linkedme.android.LinkedME;

import org.json.JSONObject;

import sdk.analytics.client.core.log.Logger;

public class EventApi {
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * 保存上报时使用的Context
     */
    public static void init(Context context) {
        appContext = context;
    }

    /**
     * 用户登录事件
     */
    public static void onLogin(String account) {
        // 校验
        if (TextUtils.isEmpty(account)) {
            // TextUtils.isEmpty is true for both null and "", so either value stops the call here
            // with only a debug log, and nothing is tracked.
            Logger.Debug(LinkedME.N, "onLogin called --> 账号不能为null或者空字符串");
            return;
        }
        Logger.Debug(LinkedME.N, "onLogin called --> 账号为:" + account);
        EventTracker.trackLogin(account, appContext);
    }

    /**
     * 用户注册事件
     */
    public static void onRegister(String account) {
        // 校验
        if (TextUtils.isEmpty(account)) {
            Logger.Debug(LinkedME.N, "onRegister called --> 账号不能为null或者空字符串");
            return;
        }
        Logger.Debug(LinkedME.N, "onRegister called --> 账号为:" + account);
        // Same flow as onLogin; only the event EventTracker reports differs.
        EventTracker.trackRegister(account, appContext);
    }

    /**
     * 自定义事件统计
     */
    public static void onCustEvent(String point_name, JSONObject point_properties, String account) {
        // 校验
        if (TextUtils.isEmpty(point_name)) {
            // Only point_name is required here; point_properties and account may be null and are
            // passed on unchecked.
            Logger.Debug(LinkedME.N, "onCustEvent called --> 自定义效果名称不能为null或者空字符串");
            return;
        }
        Logger.Debug(LinkedME.N, "onCustEvent() called with: point_name = [" + point_name + "], point_properties = [" + point_properties + "], account = [" + account + "]");
        EventTracker.trackCustomEvent(point_name, point_properties, account, appContext);
    }

    /**
     * 用户支付行为统计
     */
    public static void onPay(String pay_account, String order_id, JSONObject order_detail, String order_amount, String account) {
        // 校验
        if (TextUtils.isEmpty(order_id)) {
            // order_id is the only field checked, so a call such as onPay(null, "A1", null, "9.9",
            // null) passes and is forwarded.
            Logger.Debug(LinkedME.N, "onPay called --> 订单id不能为null或者空字符串");
            return;
        }
        Logger.Debug(LinkedME.N, "onPay() called with: pay_account = [" + pay_account + "], order_id = [" + order_id + "], order_detail = [" + order_detail + "], order_amount = [" + order_amount + "], account = [" + account + "]");
        EventTracker.trackPay(pay_account, order_id, order_detail, order_amount, account, appContext);
    }
}
