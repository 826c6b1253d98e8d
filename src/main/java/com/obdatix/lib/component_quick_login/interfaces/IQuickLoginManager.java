/*
 * Contract for a quick-login manager: it checks availability, pre-loads and styles the login page,
 * starts the auth page, closes it and holds a start-draw flag.
 */
package com.obdatix.lib.component_quick_login.interfaces;

import android.app.Activity;
import android.content.Context;

public interface IQuickLoginManager {

    boolean checkAvailable();
    void preLoginPage(Context context, boolean first);
    void updateStyle(Context context, int systemBarHeight);

    void startLoginAuthPage(Activity context, LoginTokenListener loginToken);
    void finishLoginPage(boolean closePage);
    boolean isStartDraw();
    void setStartDraw(boolean startDraw);

    /**
     * Receives the auth code on success, notice that the page was created, and a final flag
     * telling whether login happened.
     */
    public interface LoginTokenListener {
        void loginSuccess(String authCode);
        void onQuickLoginCreated();
        void onFinish(boolean login);
    }
}
