/*
 * Serializable booleans, kept by @Keep, returned by getContactsStatus for today's mobile and
 * WeChat clicks.
 */
package com.quavalio.component.user.im.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ContactsStatus implements Serializable {
    /**
     * 手机号码发送给用户时是否有点击过
     */
    public boolean todayMobileClick;

    public boolean todayWechatClick;
}
