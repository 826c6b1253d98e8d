package com.quavalio.company.pay.callback;

/**
 * Reports which pay option the user tapped: Alipay or Qing.
 */
public interface PayWayLisenter {
    void onClickAliPay();

    void onClickQingPay();
}
