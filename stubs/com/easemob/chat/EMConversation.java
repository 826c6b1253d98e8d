// Stand-in for the Easemob IM 2.x SDK (com.easemob.chat.EMConversation): the messages exchanged
// with one user, kept in memory.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String userName;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public synchronized void addMessage(EMMessage message) {
        if (!messages.contains(message)) messages.add(message);
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage m : messages) if (m.isUnread()) count++;
        return count;
    }

    public synchronized void resetUnreadMsgCount() {
        for (EMMessage m : messages) m.setUnread(false);
    }
}
