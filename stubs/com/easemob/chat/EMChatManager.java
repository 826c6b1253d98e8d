// Stand-in for the Easemob IM 2.x SDK (com.easemob.chat.EMChatManager): no IM server. Login
// records the user; conversations and the messages sent in them are kept in memory per user;
// a send succeeds at once.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.Hashtable;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Hashtable<String, EMConversation> conversations = new Hashtable<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    /**
     * Login here only checks that both strings are non-empty, and it calls the callback before it
     * returns, on the caller's thread. The Easemob SDK checks the credentials with its server and
     * answers asynchronously.
     */
    public void login(String userName, String password, EMCallBack callback) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) callback.onError(-1005, "invalid user name or password");
            return;
        }
        currentUser = userName;
        if (callback != null) callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        conversations.clear();
        if (callback != null) callback.onSuccess();
    }

    public boolean isConnected() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMConversation getConversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) callback.onError(-1001, "not logged in");
            return;
        }
        message.setFrom(currentUser);
        getConversation(message.getTo()).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) callback.onSuccess();
    }
}
