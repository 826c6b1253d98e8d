/*
 * Holds an exchangeRate and a totalApply count.
 */
package com.quavalio.company.jobs.manager.model;

public class RExchangeInfoEntity {

    /**
     * Declared as Number, so callers choose intValue or doubleValue themselves. It is null until
     * set, while totalApply defaults to 0.
     */
    public Number exchangeRate;
    public int    totalApply;

    public Number getExchangeRate() {
        return exchangeRate;
    }

    public int getTotalApply() {
        return totalApply;
    }

    public void setExchangeRate(Number exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setTotalApply(int totalApply) {
        this.totalApply = totalApply;
    }
}
