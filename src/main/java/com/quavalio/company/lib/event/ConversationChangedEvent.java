package com.quavalio.company.lib.event;

/**
 * A conversation's partner info changed; the messages tab redraws that row.
 */
public class ConversationChangedEvent {

    private final String conversationId;

    public ConversationChangedEvent(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }
}
