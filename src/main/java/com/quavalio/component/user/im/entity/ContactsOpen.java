package com.quavalio.component.user.im.entity;

import java.io.Serializable;

public class ContactsOpen implements Serializable {
    public static final int CONTACTS_OPEN_TRUE = 1;//联系方式已开启
    public static final int CONTACTS_OPEN_FALSE = 0;//联系方式未开启
    public long accountId;//用户id
    public String telephone;//电话号码
    public String wechatNumber;//微信号
    /**
     * telephoned and wechatNumbered take CONTACTS_OPEN_TRUE (1) or CONTACTS_OPEN_FALSE (0).
     */
    public int telephoned;//是否开启电话 0-未开启 1-开启
    public int wechatNumbered;//是否开启微信号 0-未开启 1-开启
}
