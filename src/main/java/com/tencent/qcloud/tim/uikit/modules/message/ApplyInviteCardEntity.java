package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 202: an invitation to apply.
 */
public class ApplyInviteCardEntity extends CustomBaseMessage {

    public String content;

    public String getContent() {
        return content;
    }
}
