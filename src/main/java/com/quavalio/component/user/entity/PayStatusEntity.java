package com.quavalio.component.user.entity;

/**
 * 会员支付结果查询（status 1 为已支付）
 */
public class PayStatusEntity {

    /**
     * Has no setter, so a value arrives only through deserialization.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
