package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 101: a shared location (its place name shows in the conversation list).
 */
public class MapMessage extends CustomBaseMessage {

    public String title;
}
