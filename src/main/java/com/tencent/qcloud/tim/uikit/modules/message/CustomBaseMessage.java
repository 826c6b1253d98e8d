package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * The product's custom message payload: a flat JSON object whose "type" tells its kind.
 */
public class CustomBaseMessage {

    public int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
