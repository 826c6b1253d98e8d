package com.quavalio.company.lib.utils;

import android.app.Activity;

import com.alipay.sdk.app.OpenAuthTask;
import com.quavalio.company.lib.event.AliLoginEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Alipay (sesame) authorization for logging in with Alipay.
 */
public class AuthUtil {

    /**
     * The app scheme Alipay returns to after the authorization.
     */
    public static final String SCHEME = "quavaliocompany";
    /**
     * The Alipay app id, from the manifest meta-data.
     */
    public static final String META_ALIPAY_APP_ID = "ALIPAY_APP_ID";

    /**
     * Asks Alipay to authorize this app. bizNo tells the request apart, source is the page that
     * asks (1 the one-tap login page, 2 the phone input page). Once Alipay has authorized it an
     * AliLoginEvent is posted, which closes the login pages; otherwise Alipay's message is shown.
     */
    public static void sesameAuth(String bizNo, int source, Activity activity) {
        if (activity == null) {
            return;
        }
        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&scope=auth_user"
                + "&app_id=" + QTStringUtils.getMetaData(META_ALIPAY_APP_ID)
                + "&state=" + bizNo + "_" + source);
        new OpenAuthTask(activity).execute(SCHEME, OpenAuthTask.BizType.AccountAuth, bizParams,
                (resultCode, memo, bundle) -> {
                    if (resultCode == OpenAuthTask.OK) {
                        RxBus.getInstance().post(new AliLoginEvent());
                    } else {
                        ToastUtils.showShortToast(memo);
                    }
                }, true);
    }
}
