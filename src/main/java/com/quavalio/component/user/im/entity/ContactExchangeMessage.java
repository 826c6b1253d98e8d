/*
 * Serializable contact-exchange payload, kept by @Keep. contactWay holds one of the CONTACT_WAY_*
 * codes 1 to 6, and switchOn is 0 or 1.
 */
package com.quavalio.component.user.im.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ContactExchangeMessage implements Serializable {

    /**
     * Code 6 is declared apart from codes 1 to 5 below.
     */
    public static final int CONTACT_WAY_VIRTUAL_TELEPHONE = 6;
    /**
     * 交换方式
     */
    public int contactWay;

    public static final int CONTACT_WAY_QQ = 1;

    public static final int CONTACT_WAY_WECHAT = 2;

    public static final int CONTACT_WAY_QQ_GROUP = 3;

    public static final int CONTACT_WAY_WECHAT_PUBLIC = 4;

    public static final int CONTACT_WAY_TELEPHONE = 5;

    /**
     * 0否，1是
     */
    public int switchOn;

    public String content;

    public String partJobApplyId;

    public String contactNo;
}
