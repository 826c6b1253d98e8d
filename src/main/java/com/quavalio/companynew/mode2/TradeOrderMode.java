/*
 * Pairs a trade order's long id, which starts at 0, with a params string that starts null, exposed
 * through getters and setters.
 */
package com.quavalio.companynew.mode2;

public class TradeOrderMode {
    private long tradeOrderId;
    private String params;

    public long getTradeOrderId() {
        return tradeOrderId;
    }

    public void setTradeOrderId(long tradeOrderId) {
        this.tradeOrderId = tradeOrderId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
