package com.quanovan.mobile.qtstim.modules.message;

import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;

/**
 * Custom message 117: a card asking to swap phone or WeChat.
 */
public class ContactSelectMessage extends CustomBaseMessage {
    public String title;
    public String content;
    public int contactWay;
    public long partJobId;
}
