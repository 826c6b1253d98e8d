/*
 * Callbacks a login screen uses to request SMS or voice codes, log in by code or password, and
 * switch items.
 */
package com.quavalio.component.user.userinterface;

public interface LoginCallback {
    void getCode(String mobile);

    void getVoiceCode(String mobile);

    void fastLogin(String mobile, String code);
    void clearPassWordOrCode();

    void postLogin(String mobile, String pw);
    void setItem(int num);
    void forgetPass();
}
