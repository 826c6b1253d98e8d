/*
 * Holds the speed-setting configuration: the current mode, a pay type, a title, begin and end
 * times, and sub-structures for per-day PV, minute-level PV and apply habit. It also holds rate
 * structures for PV and for apply. Every field is public and also has a getter and setter. The
 * accessors for the two time fields keep the underscore, as in getClient_beginTime. Nothing here
 * links the sub-structures to mode or payType. Each field is set on its own and may be null.
 */
package com.quavalio.component.user.entity;

/**
 * 极速设置获取配置接口
 */
public class SpeedSetConfig {
    /*
     * 当前模式：0：PV，1：报名
     * */
    public int mode;

    /**
     * 模式类别：0 普通版  1：到天模式 2 到分钟模式
     */
    public int payType;
    /**
     * 描述信息
     */
    public String title;
    /*
     * 开始时间
     * */
    public SpeedTimeBean client_beginTime;
    /*
     * 结束时间
     * */
    public SpeedTimeBean client_endTime;
    /**
     * 按日PV结构体
     */
    public PreSpeedPv preSpeedPv;
    /**
     * 分钟模式体
     */
    public OnlinePreSpeedPv onlinePreSpeedPv;
    /**
     * 报名习惯结构体
     */
    public PreSpeedByApplyResp preSpeedApply;


    /**
     * PV极速率结构体
     */
    public SpeedRate pvSpeedRate;
    /**
     * 报名极速率结构体
     */
    public SpeedRate applySpeedRate;


    /**
     * Getters return the stored objects themselves, so changing a returned SpeedRate changes this
     * config too.
     */
    public SpeedRate getApplySpeedRate() {
        return applySpeedRate;
    }

    public void setApplySpeedRate(SpeedRate applySpeedRate) {
        this.applySpeedRate = applySpeedRate;
    }

    public SpeedTimeBean getClient_beginTime() {
        return client_beginTime;
    }

    public void setClient_beginTime(SpeedTimeBean client_beginTime) {
        this.client_beginTime = client_beginTime;
    }

    public SpeedTimeBean getClient_endTime() {
        return client_endTime;
    }

    public void setClient_endTime(SpeedTimeBean client_endTime) {
        this.client_endTime = client_endTime;
    }


    /**
     * The setter stores any int; values beyond those listed in the field comment are not rejected
     * here.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public PreSpeedPv getPreSpeedPv() {
        return preSpeedPv;
    }

    public void setPreSpeedPv(PreSpeedPv preSpeedPv) {
        this.preSpeedPv = preSpeedPv;
    }

    public PreSpeedByApplyResp getPreSpeedApply() {
        return preSpeedApply;
    }

    public void setPreSpeedApply(PreSpeedByApplyResp preSpeedApply) {
        this.preSpeedApply = preSpeedApply;
    }

    public SpeedRate getPvSpeedRate() {
        return pvSpeedRate;
    }

    public void setPvSpeedRate(SpeedRate pvSpeedRate) {
      this.pvSpeedRate = pvSpeedRate;
    }


    public OnlinePreSpeedPv getOnlinePreSpeedPv() {
        return onlinePreSpeedPv;
    }

    public void setOnlinePreSpeedPv(OnlinePreSpeedPv onlinePreSpeedPv) {
        this.onlinePreSpeedPv = onlinePreSpeedPv;
    }
}
