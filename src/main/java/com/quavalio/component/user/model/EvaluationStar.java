/*
 * Serializable rating summary: an overall float star count plus settlement-efficiency,
 * work-environment and work-content ratings kept as strings, with getters, setters and toString.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class EvaluationStar implements Serializable {

    /**
     * Defaults to 5 rather than 0, so an instance whose starCount is never set reports 5.
     */
    public float starCount = 5; //星级
    /**
     * The three sub-ratings are Strings, unlike the float starCount, so numeric use needs parsing.
     */
    public String settlementEfficiencyStar;//结算效率
    public String workEnvironmentStar;//工作环境
    public String workContentStar;//工作内容

    public String getSettlementEfficiencyStar() {
        return settlementEfficiencyStar;
    }

    public float getStarCount() {
        return starCount;
    }

    public String getWorkContentStar() {
        return workContentStar;
    }

    public String getWorkEnvironmentStar() {
        return workEnvironmentStar;
    }

    public void setSettlementEfficiencyStar(String settlementEfficiencyStar) {
        this.settlementEfficiencyStar = settlementEfficiencyStar;
    }

    public void setStarCount(float starCount) {
        this.starCount = starCount;
    }

    public void setWorkContentStar(String workContentStar) {
        this.workContentStar = workContentStar;
    }

    public void setWorkEnvironmentStar(String workEnvironmentStar) {
        this.workEnvironmentStar = workEnvironmentStar;
    }

    /**
     * Prints the sub-ratings without quotes, so an unset one shows as null; e.g. a fresh instance
     * gives "EvaluationStar{starCount=5.0, settlementEfficiencyStar=null, ...}".
     */
    @Override
    public String toString() {
        return "EvaluationStar{" +
                "starCount=" + starCount +
                ", settlementEfficiencyStar=" + settlementEfficiencyStar +
                ", workEnvironmentStar=" + workEnvironmentStar +
                ", workContentStar=" + workContentStar +
                '}';
    }
}
