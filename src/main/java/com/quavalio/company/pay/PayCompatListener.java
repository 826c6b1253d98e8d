package com.quavalio.company.pay;

/**
 * Description 兼容新引入支付失败reason的版本
 *
 */
public abstract class PayCompatListener implements PayListener {

    /**
     * 支付失败
     */
    @Override
    public void onPayFailure() {

    }

    /**
     * 支付失败（带状态）
     * @param status 失败状态码
     * @param StatusValue 失败文案
     */
    public void onPayFailure(String status, String StatusValue) {

    }
}
