/*
 * Holds a verification status code plus the links and texts shown around it: two URLs, an exit
 * title, a bottom title and a list of bottom lines. Fields are public with getters and setters,
 * and the class is not Serializable.
 */
package com.quavalio.component.user.model;

import java.util.ArrayList;

public class ZhiMaData {

    /**
     * Declared above the passed field it reads; the sample value is 0 and the int stays 0 until
     * set.
     */
    public int getPassed() {
        return passed;
    }

    public void setPassed(int passed) {
        this.passed = passed;
    }

    /**
     * passed : 0
     * zfbAppletUrl : alipays://platformapi/startapp?appId=xxxx
     * appStoreUrl : xxx.xxx.xx
     * exitTitle : 认证美工信用分，美工信用分高、高分可提高简历优先级
     * bottomTitle : 芝麻信用分的功用
     * bottomBody : ["对行内进行信用评估","优秀信用工友被企业优先选定","同等条件下信用分排名靠前的工友额外获得\"尽早上岗\"资格"]
     */

    public int passed;
    /**
     * Links are stored as received; no URL parsing or checking is done here.
     */
    public String zfbAppletUrl;
    public String appStoreUrl;
    public String exitTitle;
    public String bottomTitle;
    /**
     * Typed as ArrayList rather than List, so the setter needs that concrete type; it stays null
     * until set.
     */
    public ArrayList<String> bottomBody;

    public String getZfbAppletUrl() {
        return zfbAppletUrl;
    }

    public void setZfbAppletUrl(String zfbAppletUrl) {
        this.zfbAppletUrl = zfbAppletUrl;
    }

    public String getAppStoreUrl() {
        return appStoreUrl;
    }

    public void setAppStoreUrl(String appStoreUrl) {
        this.appStoreUrl = appStoreUrl;
    }

    public String getExitTitle() {
        return exitTitle;
    }

    public void setExitTitle(String exitTitle) {
        this.exitTitle = exitTitle;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes entries changes
     * this object's list.
     */
    public ArrayList<String> getBottomBody() {
        return bottomBody;
    }

    public void setBottomBody(ArrayList<String> bottomBody) {
        this.bottomBody = bottomBody;
    }

    @Override
    public String toString() {
        // Prints every field, with the list shown through its own toString.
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
