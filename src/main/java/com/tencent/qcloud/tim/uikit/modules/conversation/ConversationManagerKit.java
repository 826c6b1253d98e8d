package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话的未读总数：从 IM 取会话列表累加未读，变化时通知登记的监听者
 */
public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void onUnreadMessageChange(long unReadTotal);
    }

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private long unreadTotal;

    public static ConversationManagerKit getInstance() {
        return instance;
    }

    public void registerUnreadWatcher(MessageUnreadWatcher watcher) {
        if (watcher != null && !unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    public void unRegisterUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public long getUnreadTotal() {
        return unreadTotal;
    }

    /**
     * Sums the unread counts of all conversations and tells the watchers.
     */
    public void fetchUnreadTotal() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                long total = 0;
                if (result != null && result.getConversationList() != null) {
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        total += conversation.getUnreadCount();
                    }
                }
                unreadTotal = total;
                for (MessageUnreadWatcher watcher : new ArrayList<>(unreadWatchers)) {
                    watcher.onUnreadMessageChange(total);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Forgets the watchers and the count, when the conversation page goes away.
     */
    public void destroyConversation() {
        unreadWatchers.clear();
        unreadTotal = 0;
    }
}
