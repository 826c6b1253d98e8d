package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * Custom messages 105, 113, 205, 206: a job card with its invitation text; cardType 1 applied, 2 not.
 */
public class JobInfoInviteTxtMessage extends CustomBaseMessage {

    public String inviteMsg;
    public String cardText;
    public int cardType;

    public String getInviteMsg() {
        return inviteMsg;
    }
}
