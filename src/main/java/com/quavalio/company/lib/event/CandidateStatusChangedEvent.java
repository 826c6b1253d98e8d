package com.quavalio.company.lib.event;

/**
 * Posted when candidates' handling state changed (e.g. batch marked); partJobApplyIds is the
 * comma-joined list of the changed applications.
 */
public class CandidateStatusChangedEvent {
    public String partJobApplyIds;

    public CandidateStatusChangedEvent(String partJobApplyIds) {
        this.partJobApplyIds = partJobApplyIds;
    }
}
