/*
 * Holds the single boolean result of an unbind call, false until set, read through isUnbind and
 * written through setUnbind.
 */
package com.quavalio.component.user.model;

public class UnBindWeChatResp {

    /**
     * isUnbind : true
     */

    public boolean isUnbind;

    public boolean isUnbind() {
        return isUnbind;
    }

    public void setUnbind(boolean unbind) {
        isUnbind = unbind;
    }
}
