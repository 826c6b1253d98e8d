/*
 * Holds the state and texts for the Zhima credit check: whether it passed, the links used to start
 * it, and the title and lines of the exit prompt. Unlike the other beans here, it does not
 * implement Serializable, so Java serialization of it fails as it stands.
 */
package com.quavalio.company.lib.bean;

import java.util.ArrayList;

public class ZhiMaData {
    /**
     * passed : 验证状态，0为还未通过认证，1为已通过
     * zfbAppletUrl : 用于点击去认证时跳转到支付宝的链接
     * exitTitle : 用于设置中显示提示的文字
     * bottomTitle : 通过后退出时弹框的标题
     * bottomBody : 通过后退出时弹框的内容
     */

    public int passed;
    public String zfbAppletUrl;
    public String appStoreUrl;
    public String exitTitle;
    public String bottomTitle;
    /**
     * Body lines are kept as a list. The getter returns this same list object, so edits made
     * through it change this bean, and toString prints it in ArrayList form, such as [first,
     * second].
     */
    public ArrayList<String> bottomBody;

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public ArrayList<String> getBottomBody() {
        return bottomBody;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public String getExitTitle() {
        return exitTitle;
    }

    public int getPassed() {
        return passed;
    }

    public String getZfbAppletUrl() {
        return zfbAppletUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public void setBottomBody(ArrayList<String> bottomBody) {
        this.bottomBody = bottomBody;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    public void setExitTitle(String exitTitle) {
        this.exitTitle = exitTitle;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    public void setZfbAppletUrl(String zfbAppletUrl) {
        this.zfbAppletUrl = zfbAppletUrl;
    }

    @Override
    public String toString() {
        return "ZhiMaData{" +
                "passed=" + passed +
                ", zfbAppletUrl='" + zfbAppletUrl + '\'' +
                ", appStoreUrl='" + appStoreUrl + '\'' +
                ", exitTitle='" + exitTitle + '\'' +
                ", bottomTitle='" + bottomTitle + '\'' +
                ", bottomBody=" + bottomBody +
                '}';
    }
}
