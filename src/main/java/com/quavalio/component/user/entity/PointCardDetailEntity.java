/*
 * Carries the detail of one card listing: a title, total page views and applicants, a conversion
 * rate already formatted as text, the current speed-up info and a list of speed-up records.
 * Getters turn a null string into an empty string and a null list into a new empty list. The speed
 * info object is returned as stored and may be null.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * title	String	学生测试每日推荐
 * totalPv	Int	100
 * totalApplyNum	Int	40
 * conversionRate	String	10%
 * speedInfoVO	Object	实时加速信息对象
 * speedRecordList	List	实时加速记录对象
 */
public class PointCardDetailEntity implements Serializable {
    public String title;
    public String conversionRate;
    /**
     * Totals are long and stay 0 when absent, so a missing total reads the same as a real zero.
     */
    public long totalPv;
    public long totalApplyNum;
    /**
     * The field is named speedInfoVO, but its accessors are getCurrentSpeedInfo and
     * setCurrentSpeedInfo, so property-based code sees the name currentSpeedInfo.
     */
    public CurrentSpeedInfoEntity speedInfoVO;
    public List<SpeedRecordListEntity> speedRecordList;

    public String getConversionRate() {
        return conversionRate == null ? "" : conversionRate;
    }

    public CurrentSpeedInfoEntity getCurrentSpeedInfo() {
        return speedInfoVO;
    }

    public List<SpeedRecordListEntity> getSpeedRecordList() {
        // A fresh ArrayList is made on each call while the field is null, so items added to that
        // list are not kept. Only a non-null list is shared with the caller.
        return speedRecordList == null ? new ArrayList<>() : speedRecordList;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public long getTotalApplyNum() {
        return totalApplyNum;
    }

    public long getTotalPv() {
        return totalPv;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setCurrentSpeedInfo(CurrentSpeedInfoEntity speedInfoVO) {
        this.speedInfoVO = speedInfoVO;
    }

    public void setSpeedRecordList(List<SpeedRecordListEntity> speedRecordList) {
        this.speedRecordList = speedRecordList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalApplyNum(long totalApplyNum) {
        this.totalApplyNum = totalApplyNum;
    }

    public void setTotalPv(long totalPv) {
        this.totalPv = totalPv;
    }
}
