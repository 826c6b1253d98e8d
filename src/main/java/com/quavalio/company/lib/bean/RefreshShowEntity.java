/*
 * Holds the texts of a prompt (message, title, rule title, rule message and tips) and a flag for
 * showing the tips. Each string getter returns an empty string in place of null, though the public
 * fields themselves may still hold null.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class RefreshShowEntity implements Serializable {
    public String msg;
    public String title;
    public String ruleMsg;
    public String ruleTitle;
    public String tips;
    public boolean showTips;


    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRuleMsg() {
        return ruleMsg == null ? "" : ruleMsg;
    }

    public void setRuleMsg(String ruleMsg) {
        this.ruleMsg = ruleMsg;
    }

    public String getRuleTitle() {
        return ruleTitle == null ? "" : ruleTitle;
    }

    public void setRuleTitle(String ruleTitle) {
        this.ruleTitle = ruleTitle;
    }

    public String getTips() {
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * showTips is stored apart from tips, so it may be true while getTips() returns an empty
     * string.
     */
    public boolean isShowTips() {
        return showTips;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }
}
