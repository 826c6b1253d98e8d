/*
 * Mutable event carrying a type code and a count, exposed both as public fields and through
 * getters and setters.
 */
package com.quavalio.company.resume.event;

/**
 * 待安排入职的人数变化通知
 **/
public class PeopleCountApplyEvent {

    public int type;
    public int waitApplyCount;

    public int getType() {
        return type;
    }

    public int getWaitApplyCount() {
        return waitApplyCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWaitApplyCount(int waitApplyCount) {
        this.waitApplyCount = waitApplyCount;
    }
}
