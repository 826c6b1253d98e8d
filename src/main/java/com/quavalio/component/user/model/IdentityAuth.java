/*
 * Holds the result of an identity check as two independent flags and two message strings. Unlike
 * the other model classes here, it does not implement Serializable.
 */
package com.quavalio.component.user.model;

public class IdentityAuth {
    /**
     * {
     *   "authenticate": true,
     *   "pass": true,
     *   "popup": "",
     *   "toast": "您已经进行过身份证实名认证"
     * }
     */

    /** 是否已经进行过身份证实名认证, false为没有 true为已认证 **/
    public boolean authenticate;

    /** 是否通过实名认证 **/
    public boolean pass;

    /** 未通过原因 **/
    public String popup;

    /** 认证状态 **/
    public String toast;

    public String getPopup() {
        return popup;
    }

    public String getToast() {
        return toast;
    }

    /**
     * authenticate and pass are separate fields, so nothing here forces pass to be false when
     * authenticate is false, and callers read each one on its own.
     */
    public boolean isAuthenticate() {
        return authenticate;
    }

    public boolean isPass() {
        return pass;
    }

    public void setAuthenticate(boolean authenticate) {
        this.authenticate = authenticate;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setPopup(String popup) {
        this.popup = popup;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }
}
