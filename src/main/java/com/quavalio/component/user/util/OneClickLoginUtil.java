package com.quavalio.component.user.util;

import android.app.Activity;
import android.content.Context;

import com.obdatix.lib.component_quick_login.QuickLoginFactory;
import com.obdatix.lib.component_quick_login.interfaces.IQuickLoginManager;

/**
 * 一键登录：the number pre-fetch and the one-click page of the quick-login component.
 */
public class OneClickLoginUtil {

    /**
     * Set when the login screen should open the one-click page first.
     */
    public static boolean desc;

    /**
     * 预取号
     */
    public static void preOneClickLoading(Context context) {
        QuickLoginFactory.getQuickLoginManager().preLoginPage(context, true);
    }

    /**
     * Opens the one-click page when the environment allows it, otherwise the normal login.
     */
    public static void getTokenExp(Activity activity, LoginTokenListener listener) {
        IQuickLoginManager manager = QuickLoginFactory.getQuickLoginManager();
        if (!manager.checkAvailable()) {
            listener.onNomalLogin();
            return;
        }
        manager.startLoginAuthPage(activity, new IQuickLoginManager.LoginTokenListener() {
            @Override
            public void loginSuccess(String authCode) {
                listener.onOneClickLogin(authCode);
            }

            @Override
            public void onQuickLoginCreated() {
            }

            @Override
            public void onFinish(boolean login) {
                if (!login) {
                    listener.back();
                }
            }
        });
    }

    public interface LoginTokenListener {
        void back();

        void onNomalLogin();

        void onOneClickLogin(String token);
    }
}
