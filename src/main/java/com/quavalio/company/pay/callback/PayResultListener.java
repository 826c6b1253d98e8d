/*
 * Callback for a returned Alipay result and for the onClickQingPay tap.
 */
package com.quavalio.company.pay.callback;

import com.quavalio.company.lib.bean.PayResult;

public interface PayResultListener {

    void onAliPaySuccess(PayResult result);

    void onClickQingPay();

}
