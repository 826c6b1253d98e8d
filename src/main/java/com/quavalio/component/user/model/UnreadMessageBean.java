/*
 * Holds an unread count together with the last system message and the last user message; the count
 * is an int that stays 0 until set.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class UnreadMessageBean implements Serializable {
    /**
     * count : 8
     * lastSystemMessage : null
     */

    public int count;
    /**
     * The sample shows this may come back null, so callers must null-check both message fields
     * before use.
     */
    public MessageBean lastSystemMessage;
    public MessageBean lastUserMessage;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public MessageBean getLastSystemMessage() {
        return lastSystemMessage;
    }

    public void setLastSystemMessage(MessageBean lastSystemMessage) {
        this.lastSystemMessage = lastSystemMessage;
    }

    public MessageBean getLastUserMessage() {
        return lastUserMessage;
    }

    public void setLastUserMessage(MessageBean lastUserMessage) {
        this.lastUserMessage = lastUserMessage;
    }

}
