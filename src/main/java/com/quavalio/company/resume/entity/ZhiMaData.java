/*
 * Plain data holder with six public fields, each read or written directly by its own getter and
 * setter, plus a toString that lists all of them.
 */
package com.quavalio.company.resume.entity;

import java.util.ArrayList;

public class ZhiMaData {
    public int passed;
    public String zfbAppletUrl;
    public String appStoreUrl;
    public String exitTitle;
    public String bottomTitle;
    /**
     * Getter and setter share this list by reference, so changes made through either are seen by
     * the holder; null until set.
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
        // String fields are printed in single quotes, bottomBody through the list's own toString,
        // and unset fields appear as null.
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
