/*
 * Extends UserInfoBean with a single authorizedKey string field and its getter and setter.
 */
package com.quavalio.company.lib.widget.webview.entity;

import com.obdatix.biz.jsbridge.bean.UserInfoBean;

public class AppInfoBean extends UserInfoBean {
    public String authorizedKey;

    public String getAuthorizedKey() {
        return authorizedKey;
    }

    public void setAuthorizedKey(String authorizedKey) {
        this.authorizedKey = authorizedKey;
    }
}
