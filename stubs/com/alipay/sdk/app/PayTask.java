// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment can be made here, so every
// payment ends as cancelled by the user (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String CANCELLED = "6001";
    public static final String CANCELLED_MEMO = "用户取消";

    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized String pay(String orderInfo) {
        return "resultStatus={" + CANCELLED + "};memo={" + CANCELLED_MEMO + "};result={}";
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", CANCELLED);
        result.put("memo", CANCELLED_MEMO);
        result.put("result", "");
        return result;
    }
}
