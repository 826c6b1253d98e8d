// Stand-in for Tencent IM SDK's V2TIMConversationManager (com.tencent.imsdk.v2): reads the conversations
// held in memory by the V2TIMManager stand-in and tells its listeners when one is added or changes.
package com.tencent.imsdk.v2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMConversationManager {
    public static final int ERR_INVALID_CONVERSATION = 6002;

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void notifyChanged(V2TIMConversation conversation, boolean isNew) {
        List<V2TIMConversation> list = Collections.singletonList(conversation);
        for (V2TIMConversationListener listener : listeners) {
            if (isNew) {
                listener.onNewConversation(list);
            } else {
                listener.onConversationChanged(list);
            }
        }
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        List<V2TIMConversation> all = V2TIMManager.conversationsNewestFirst();
        // nextSeq serves here as a plain offset into the newest-first list: with 5 conversations,
        // nextSeq 2 and count 2 give items 2 and 3, nextSeq 4 and not finished. In Tencent IM the
        // seq is the SDK's own paging key, to be passed back as it came.
        int from = (int) Math.max(0, Math.min(nextSeq, all.size()));
        int to = Math.min(all.size(), from + Math.max(0, count));
        if (callback != null) {
            callback.onSuccess(new V2TIMConversationResult(all.subList(from, to), to, to >= all.size()));
        }
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        String id = V2TIMManager.normalize(conversationID);
        V2TIMConversation conversation = id == null ? null : V2TIMManager.conversation(id, false);
        if (callback == null) {
            return;
        }
        if (conversation == null) {
            callback.onError(ERR_INVALID_CONVERSATION, "conversation not found");
        } else {
            callback.onSuccess(conversation);
        }
    }

    /** Removes the conversation and its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        String id = V2TIMManager.normalize(conversationID);
        synchronized (V2TIMManager.class) {
            if (id != null) {
                V2TIMManager.CONVERSATIONS.remove(id);
                V2TIMManager.MESSAGES.remove(id);
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
