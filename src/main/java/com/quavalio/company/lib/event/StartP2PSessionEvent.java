/*
 * Event asking to open a one-to-one session with a contact id. The second constructor also sets
 * the job apply id. The title, job id and recommendation fields are public and assigned directly,
 * and stay null or zero unless set.
 */
package com.quavalio.company.lib.event;

public class StartP2PSessionEvent {
    public String contactId;
    public String partJobTitle;
    public long partJobId;
    public long partJobApplyId;
    public int recommendType;
    public long recommendUserId;

    public StartP2PSessionEvent(String contactId) {
        this.contactId = contactId;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    /**
     * Use this one when the session belongs to a particular job application; otherwise
     * partJobApplyId stays 0.
     */
    public StartP2PSessionEvent(String contactId, long partJobApplyId) {
        this.contactId = contactId;
        this.partJobApplyId = partJobApplyId;
    }
}
