package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 201 from the recruiting assistant: a tip line.
 */
public class AssistantTipsMessage extends CustomBaseMessage {

    public String tips;

    public String getTips() {
        return tips;
    }
}
