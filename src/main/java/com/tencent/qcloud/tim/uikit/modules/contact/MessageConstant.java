package com.tencent.qcloud.tim.uikit.modules.contact;

/**
 * Message constants shared by the chat pages.
 */
public interface MessageConstant {
    /** C2C (one-to-one) chat type. */
    int CHAT_TYPE_C2C = 1;
}
