package com.quavalio.company.pay;

/**
 * Description 支付状态接口
 *
 */
public interface PayListener {

    /**
     * 支付等待
     */
    void onPayWaiting();

    /**
     * 支付失败
     */
    void onPayFailure();

    /**
     * 支付成功
     */
    void onPaySuccess();

    /**
     * 支付取消
     */
    void onPayCancel();

}
