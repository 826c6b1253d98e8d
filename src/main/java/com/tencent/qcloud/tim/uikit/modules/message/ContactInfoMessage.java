package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 120: contact details sent, with their text.
 */
public class ContactInfoMessage extends CustomBaseMessage {

    public String content;
    /** 5 a phone number, otherwise a contact to copy (WeChat) */
    public int contactWay;
    public String contact;
    public long jobApplyId;
    public long partJobId;
}
