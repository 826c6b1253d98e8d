// Stand-in for Tencent IM SDK's V2TIMMessageManager (com.tencent.imsdk.v2): a sent message is kept in
// memory in the conversation it was sent to; history and read marks work on that store; a message
// delivered to the user (V2TIMManager.deliverC2CMessage) reaches the registered listeners.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class V2TIMMessageManager {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    static final AtomicLong SEQ = new AtomicLong();
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        message.textElem = new V2TIMTextElem();
        message.textElem.setText(text);
        return message;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem();
        message.customElem.setData(data);
        return message;
    }

    /** Keeps the message in the conversation with userID (or groupID) and reports it sent. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, Object offlinePushInfo,
                              V2TIMSendCallback<V2TIMMessage> callback) {
        boolean toUser = receiver != null && !receiver.isEmpty();
        boolean toGroup = groupID != null && !groupID.isEmpty();
        if (message == null || toUser == toGroup) {
            if (message != null) {
                message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
            }
            if (callback != null) {
                callback.onError(ERR_INVALID_PARAMETERS, "one receiver or one group is needed");
            }
            return null;
        }
        message.msgID = "msg_" + SEQ.incrementAndGet();
        message.sender = V2TIMManager.getInstance().getLoginUser();
        message.userID = toUser ? receiver : null;
        message.groupID = toGroup ? groupID : null;
        message.timestamp = System.currentTimeMillis() / 1000;
        message.isSelf = true;
        message.isRead = true;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        V2TIMManager.store(toUser ? V2TIMManager.c2cConversationID(receiver)
                : V2TIMManager.groupConversationID(groupID), message);
        if (callback != null) {
            callback.onProgress(100);
            callback.onSuccess(message);
        }
        return message.msgID;
    }

    /** Up to count messages of the conversation with userID older than lastMsg, newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        List<V2TIMMessage> result = new ArrayList<>();
        synchronized (V2TIMManager.class) {
            List<V2TIMMessage> messages = V2TIMManager.MESSAGES.get(V2TIMManager.c2cConversationID(userID));
            if (messages != null) {
                int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
                if (end < 0) {
                    end = messages.size();
                }
                for (int i = end - 1; i >= 0 && result.size() < count; i--) {
                    result.add(messages.get(i));
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /** Reads the conversation's messages; a change of its unread count goes to the conversation listeners. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMConversation changed = null;
        synchronized (V2TIMManager.class) {
            String id = V2TIMManager.c2cConversationID(userID);
            V2TIMConversation conversation = V2TIMManager.CONVERSATIONS.get(id);
            if (conversation != null) {
                if (conversation.unreadCount > 0) {
                    changed = conversation;
                }
                conversation.unreadCount = 0;
                for (V2TIMMessage message : V2TIMManager.MESSAGES.get(id)) {
                    message.isRead = true;
                }
            }
        }
        if (changed != null) {
            V2TIMManager.getConversationManager().notifyChanged(changed, false);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
