/*
 * Event object that carries one long id, which stays 0 when the no-argument constructor is used.
 */
package com.quavalio.company.jobs.event;

public class ValueServiceOpenSuccessEvent {

    public long speedInductionId = 0;

    public ValueServiceOpenSuccessEvent() {
    }

    public long getSpeedInductionId() {
        return speedInductionId;
    }

    public ValueServiceOpenSuccessEvent(long speedInductionId) {
        this.speedInductionId = speedInductionId;
    }
}
