/*
 * Mutable event holding a type code and a count; the fields are public, so callers can skip the
 * accessors.
 */
package com.quavalio.company.resume.event;

/**
 * 未筛选的人数变化通知
 **/
public class PeopleCountScreenedEvent {

    public int type;
    public int screenedCount;

    public int getScreenedCount() {
        return screenedCount;
    }

    public int getType() {
        return type;
    }

    public void setScreenedCount(int screenedCount) {
        this.screenedCount = screenedCount;
    }

    public void setType(int type) {
        this.type = type;
    }
}
