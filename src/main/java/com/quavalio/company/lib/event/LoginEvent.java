/*
 * Event that carries either a login flag or user info, depending on the constructor used. The
 * field a constructor does not set keeps its default: false for login, null for userInfo. Setters
 * can fill either one later.
 */
package com.quavalio.company.lib.event;

import com.quavalio.company.lib.widget.webview.bean.UserInfoBean;

public class LoginEvent {
    public boolean login;
    public UserInfoBean userInfo;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public LoginEvent(UserInfoBean userInfo){
        setUserInfo(userInfo);
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public LoginEvent(boolean login){
        this.login = login;
    }
}
