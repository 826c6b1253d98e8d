package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/**
 * The job a conversation is about.
 */
public class ConversationPartJobInfo {
    public String conversationId;
    public long partJobId;
    public String partJobTitle;
}
