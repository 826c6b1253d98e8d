/*
 * One unmet condition, with its code and message held in public fields that also have getters.
 */
package com.quavalio.component.user.model;

/**
 * 注销账号的一条未满足条件（code 1 去处理，2 联系客服）
 */
public class CancellationConditionEntity {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
