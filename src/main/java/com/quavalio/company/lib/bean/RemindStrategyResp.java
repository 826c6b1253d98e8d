package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * Whether restarting a job should suggest speeding it up, and the point cards the company holds.
 */
public class RemindStrategyResp implements Serializable {
    public Boolean remind;
    public Integer pointCardNumber;

    public Boolean getRemind() {
        return remind;
    }

    public Integer getPointCardNumber() {
        return pointCardNumber;
    }
}
