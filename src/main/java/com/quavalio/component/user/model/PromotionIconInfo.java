/*
 * Two public fields with no accessors; callers read and write them directly.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class PromotionIconInfo implements Serializable {
    /**
     * 是否是首冲
     */
    public boolean firstRecharge;

    /**
     * 首冲返积分描述
     */
    public String packageDesc;
}
