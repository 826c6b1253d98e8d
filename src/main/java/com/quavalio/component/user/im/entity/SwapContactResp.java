/*
 * Carries a single flag, read through isShowHintMsg, that stays false when never set.
 */
package com.quavalio.component.user.im.entity;

public class SwapContactResp {
    public boolean showHintMsg;

    public boolean isShowHintMsg() {
        return showHintMsg;
    }

    public void setShowHintMsg(boolean showHintMsg) {
        this.showHintMsg = showHintMsg;
    }
}
