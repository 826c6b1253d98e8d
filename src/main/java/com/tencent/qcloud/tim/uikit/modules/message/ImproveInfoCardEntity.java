package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 204 (system type 25): a card asking to improve the details.
 */
public class ImproveInfoCardEntity extends CustomBaseMessage {

    public String tips;

    public String getTips() {
        return tips;
    }
}
