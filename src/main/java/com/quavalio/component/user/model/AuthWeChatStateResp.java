/*
 * Holds whether WeChat authentication is done and the authenticated WeChat name; the isAuthWX
 * field is read by isAuthWX and written by setAuthWX.
 */
package com.quavalio.component.user.model;

public class AuthWeChatStateResp {
    public boolean isAuthWX;//是否已经认证了
    public String wxName;//认证了的微信名

    public String getWxName() {
        return wxName;
    }

    public boolean isAuthWX() {
        return isAuthWX;
    }

    public void setAuthWX(boolean authWX) {
        isAuthWX = authWX;
    }

    public void setWxName(String wxName) {
        this.wxName = wxName;
    }
}
