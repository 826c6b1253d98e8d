package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * A plain holder read through its public fields. It has no accessors, and both strings may be
 * null.
 */
public class OrderInfoBean implements Serializable {
    public String orderInfo;
    public String outTradeNo;
}
