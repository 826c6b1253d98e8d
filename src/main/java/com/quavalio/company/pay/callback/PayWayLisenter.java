package com.quavalio.company.pay.callback;

/**
 * Reports which pay option the user tapped: Alipay or Qing.
 */
public interface PayWayLisenter {
    void onClickAliPay();

    void onClickQingPay();

    /** PayWayDialog has no WeChat row, so this is never called. */
    default void onClickWxPay() {
    }
}
