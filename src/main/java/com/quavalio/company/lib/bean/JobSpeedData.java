/*
 * Job statistics holding a page-view count, an application count and a conversion rate.
 */
package com.quavalio.company.lib.bean;

public class JobSpeedData {
    /**
     * Primitive int, so it stays 0 when the value is never set.
     */
    public int totalPv;//	Number false 浏览量
    /**
     * Kept as text, unlike the two integer counts, so no arithmetic on it happens in this class.
     */
    public String conversionRate; //	String false 转化率
    public int totalApplyNum;//	Number false 报名的申请数

    public String getConversionRate() {
        return conversionRate;
    }

    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    public int getTotalApplyNum() {
        return totalApplyNum;
    }

    public void setTotalApplyNum(int totalApplyNum) {
        this.totalApplyNum = totalApplyNum;
    }

    public int getTotalPv() {
        return totalPv;
    }

    public void setTotalPv(int totalPv) {
        this.totalPv = totalPv;
    }
}
