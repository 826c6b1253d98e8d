/*
 * Event bundling an account id, a communication member and a part-job id, all set in the
 * constructor but left public and mutable.
 */
package com.quavalio.company.resume.event;

import com.quavalio.company.lib.bean.CommunicationMember;

/**
 * 推荐简历邀请事件
 */
public class RecommendResumeInviteEvent {

    public long accountId;
    public CommunicationMember communicationMember;
    /**
     * Held as a String here, while other events in this package keep job ids as numbers.
     */
    public String partJobId;

    public RecommendResumeInviteEvent(long id, CommunicationMember member, String partJobId) {
        accountId = id;
        communicationMember = member;
        this.partJobId = partJobId;
    }
}
