package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom message 201 (system type 21): the company asks for the seeker's details.
 */
public class CompleteUserInfoTipsMessage extends CustomBaseMessage {

    public String tips;

    public String getTips() {
        return tips;
    }
}
