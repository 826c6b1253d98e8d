package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 1005: a grey tip line in the chat.
 */
public class TipsMessage extends CustomBaseMessage {

    public String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
