package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 203: a job feedback card.
 */
public class JobFeedbackCardEntity extends CustomBaseMessage {

    public String cardTitle;

    public String getCardTitle() {
        return cardTitle;
    }
}
