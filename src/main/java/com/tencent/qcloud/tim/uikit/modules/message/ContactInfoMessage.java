package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 120: contact details sent, with their text.
 */
public class ContactInfoMessage extends CustomBaseMessage {

    public String content;
}
