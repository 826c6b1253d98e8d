/*
 * Event object carrying a single boolean, haveCover, with a plain getter and setter.
 */
package com.quavalio.company.lib.event;

public class IsCoverListHalfTransparentEvent {

    /**
     * 遮挡物是否为半透明
     */
    public boolean haveCover;

    public boolean isHaveCover() {
        return haveCover;
    }

    public void setHaveCover(boolean haveCover) {
        this.haveCover = haveCover;
    }
}
