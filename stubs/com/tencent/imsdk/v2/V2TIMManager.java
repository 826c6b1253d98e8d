// Stand-in for Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2), whose real engine needs its
// native library and Tencent's servers. Everything stays in memory: a message sent is kept in the
// conversation it was sent to (c2c_<userID> or group_<groupID>), with that conversation's last message.
// deliverC2CMessage stands for IM's server pushing a peer's message to the logged-in user.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager FRIENDSHIP_MANAGER = new V2TIMFriendshipManager();

    /** conversation id -> conversation, most recently active last */
    static final Map<String, V2TIMConversation> CONVERSATIONS = new LinkedHashMap<>();
    /** conversation id -> its messages, oldest first */
    static final Map<String, List<V2TIMMessage>> MESSAGES = new LinkedHashMap<>();

    private String loginUser;
    private final List<V2TIMSDKListener> sdkListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return FRIENDSHIP_MANAGER;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /** Logs in at once (there is no IM server to check the signature) and reports the connection. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginUser = userID;
        for (V2TIMSDKListener listener : sdkListeners) {
            listener.onConnectSuccess();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    /**
     * Not SDK API: what Tencent IM's server does when the user senderUserID sends message to the
     * logged-in user. The message joins the one-to-one conversation with the sender, unread; the
     * message listeners get it, then the conversation listeners get the new or changed conversation.
     */
    public static String deliverC2CMessage(String senderUserID, V2TIMMessage message) {
        message.msgID = "msg_" + V2TIMMessageManager.SEQ.incrementAndGet();
        message.sender = senderUserID;
        message.userID = senderUserID;
        message.groupID = null;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.isSelf = false;
        message.isRead = false;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        String id = c2cConversationID(senderUserID);
        boolean isNew;
        synchronized (V2TIMManager.class) {
            isNew = conversation(id, false) == null;
            store(id, message);
        }
        for (V2TIMAdvancedMsgListener listener : MESSAGE_MANAGER.listeners) {
            listener.onRecvNewMessage(message);
        }
        V2TIMConversation conversation = conversation(id, false);
        if (conversation != null) {
            CONVERSATION_MANAGER.notifyChanged(conversation, isNew);
        }
        return message.msgID;
    }

    static String c2cConversationID(String userID) {
        return "c2c_" + userID;
    }

    static String groupConversationID(String groupID) {
        return "group_" + groupID;
    }

    /** A conversation id as given, or a bare user id taken as a one-to-one conversation. */
    static String normalize(String conversationID) {
        if (conversationID == null) {
            return null;
        }
        if (conversationID.startsWith("c2c_") || conversationID.startsWith("group_")) {
            return conversationID;
        }
        return c2cConversationID(conversationID);
    }

    static synchronized V2TIMConversation conversation(String conversationID, boolean create) {
        V2TIMConversation conversation = CONVERSATIONS.get(conversationID);
        if (conversation == null && create) {
            if (conversationID.startsWith("group_")) {
                conversation = new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_GROUP,
                        null, conversationID.substring("group_".length()));
            } else {
                conversation = new V2TIMConversation(conversationID, V2TIMConversation.V2TIM_C2C,
                        conversationID.substring("c2c_".length()), null);
            }
            CONVERSATIONS.put(conversationID, conversation);
            MESSAGES.put(conversationID, new ArrayList<>());
        }
        return conversation;
    }

    static synchronized void store(String conversationID, V2TIMMessage message) {
        V2TIMConversation conversation = conversation(conversationID, true);
        MESSAGES.get(conversationID).add(message);
        conversation.lastMessage = message;
        if (!message.isSelf && !message.isRead) {
            conversation.unreadCount++;
        }
        // keep the most recent conversation last
        CONVERSATIONS.remove(conversationID);
        CONVERSATIONS.put(conversationID, conversation);
    }

    static synchronized List<V2TIMConversation> conversationsNewestFirst() {
        List<V2TIMConversation> list = new ArrayList<>(CONVERSATIONS.values());
        Collections.reverse(list);
        return list;
    }
}
