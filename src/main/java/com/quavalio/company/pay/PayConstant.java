/*
 * Holds shared payment constants: a WeChat Pay app id and an SDK flag value.
 */
package com.quavalio.company.pay;

public class PayConstant {

    /**
     * 微信参数
     */
    public static final String WXPAY_APP_ID = "WXPAY_APP_ID_PLACEHOLDER";

    public static final int SDK_PAY_FLAG = 10;

}
