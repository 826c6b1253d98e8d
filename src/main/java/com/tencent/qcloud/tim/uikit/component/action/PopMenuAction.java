/*
 * One menu entry: the name PopDialogAdapter shows and the listener MessageLayout calls when it is
 * tapped; with a null listener the tap only closes the menu.
 */
package com.tencent.qcloud.tim.uikit.component.action;

/**
 * One entry of a long-press menu.
 */
public class PopMenuAction {

    private String actionName;
    private PopActionClickListener actionClickListener;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public PopActionClickListener getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(PopActionClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
