/*
 * Holds a speed-setting switch, a rate tip text, and a flag for showing a job-list icon.
 */
package com.quavalio.component.user.entity;

public class SpeedSetSwitchResp {
    /**
     * 极速设置开关
     */
    public Boolean exchangeSwitch;
    /**
     * 极速率气泡提示信息
     */
    public String rateTip;
    /**
     * 是否在职位列表展示图标
     */
    public Boolean showJobListIcon;

    /**
     * Boxed Boolean, so an absent value stays null; unboxing null into a boolean throws
     * NullPointerException.
     */
    public Boolean getExchangeSwitch() {
        return exchangeSwitch;
    }

    public void setExchangeSwitch(Boolean exchangeSwitch) {
        this.exchangeSwitch = exchangeSwitch;
    }

    public String getRateTip() {
        return rateTip;
    }

    public void setRateTip(String rateTip) {
        this.rateTip = rateTip;
    }

    /**
     * Same as the switch: this can return null, not only true or false.
     */
    public Boolean getShowJobListIcon() {
        return showJobListIcon;
    }

    public void setShowJobListIcon(Boolean showJobListIcon) {
        this.showJobListIcon = showJobListIcon;
    }
}
