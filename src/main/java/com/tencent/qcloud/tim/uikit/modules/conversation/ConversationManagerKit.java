package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IQUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话的未读总数：从 IM 取会话列表累加未读，变化时通知登记的监听者；
 * IM 报告新的或变化的会话时，更新已载入的会话列表
 */
public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void onUnreadMessageChange(long unReadTotal);
    }

    public interface ConversationDeleteListener {
        void success();

        void error(int code, String msg);
    }

    /** Result of a conversation-list load. */
    public interface LoadCallback {
        void onLoaded(ConversationProvider provider);

        void onError(int code, String desc);

        void onUnLogin();
    }

    private static final int PAGE_SIZE = 100;

    private static final ConversationManagerKit instance = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new ArrayList<>();
    private long unreadTotal;
    private View conversationTopView;
    private ConversationProvider provider;
    private IQUIKitCallBack itemBuilder;

    private ConversationManagerKit() {
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                onRefreshConversation(conversationList);
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                onRefreshConversation(conversationList);
            }
        });
    }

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

    /** The page's header view, shown as the list's first row. */
    public void setConversationTopView(View view) {
        conversationTopView = view;
    }

    public View getConversationTopView() {
        return conversationTopView;
    }

    /**
     * Sums the unread counts of all conversations and tells the watchers.
     */
    public void fetchUnreadTotal() {
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                updateUnreadTotal(result);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void updateUnreadTotal(V2TIMConversationResult result) {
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

    /**
     * Loads the logged-in user's conversations from IM as rows, pinned and most recent first;
     * the page's callback may fill each row.
     */
    public void loadConversation(final LoadCallback callback, final IQUIKitCallBack itemBuilder) {
        if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
            callback.onLoaded(new ConversationProvider());
            callback.onUnLogin();
            return;
        }
        V2TIMManager.getConversationManager().getConversationList(0, PAGE_SIZE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> infos = new ArrayList<>();
                if (result != null && result.getConversationList() != null) {
                    for (V2TIMConversation conversation : result.getConversationList()) {
                        ConversationInfo info = toConversationInfo(conversation);
                        if (itemBuilder != null) {
                            info = itemBuilder.buildItemConversation(info);
                        }
                        infos.add(info);
                    }
                }
                Collections.sort(infos);
                ConversationProvider provider = new ConversationProvider();
                provider.setDataSource(infos);
                ConversationManagerKit.this.provider = provider;
                ConversationManagerKit.this.itemBuilder = itemBuilder;
                callback.onLoaded(provider);
                updateUnreadTotal(result);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /**
     * Puts the new or changed conversations into the loaded list (in place of their old rows), sorts
     * it again and tells the page; then counts the unread again.
     */
    private void onRefreshConversation(List<V2TIMConversation> conversations) {
        if (provider != null) {
            List<ConversationInfo> rows = provider.getDataSource();
            for (V2TIMConversation conversation : conversations) {
                ConversationInfo info = toConversationInfo(conversation);
                if (itemBuilder != null) {
                    info = itemBuilder.buildItemConversation(info);
                }
                int index = -1;
                for (int i = 0; i < rows.size(); i++) {
                    if (TextUtils.equals(rows.get(i).getConversationId(), conversation.getConversationID())) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    rows.set(index, info);
                } else {
                    rows.add(info);
                }
            }
            Collections.sort(rows);
            provider.updateAdapter();
            if (itemBuilder != null) {
                itemBuilder.onConversationRefreshed(rows);
            }
        }
        fetchUnreadTotal();
    }

    private static ConversationInfo toConversationInfo(V2TIMConversation conversation) {
        ConversationInfo info = new ConversationInfo();
        boolean group = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setGroup(group);
        info.setConversationId(conversation.getConversationID());
        info.setId(group ? conversation.getGroupID() : conversation.getUserID());
        info.setTitle(conversation.getShowName());
        info.setUnRead(conversation.getUnreadCount());
        if (conversation.getLastMessage() != null) {
            info.setLastMessage(MessageInfoUtil.createMessageInfo(conversation.getLastMessage()));
            info.setLastMessageTime(conversation.getLastMessage().getTimestamp());
        }
        return info;
    }

    public void deleteConversation(final ConversationInfo conversation, final ConversationDeleteListener listener) {
        V2TIMManager.getConversationManager().deleteConversation(conversation.getConversationId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                listener.success();
                fetchUnreadTotal();
            }

            @Override
            public void onError(int code, String desc) {
                listener.error(code, desc);
            }
        });
    }

    /**
     * Forgets the watchers and the count, when the conversation page goes away.
     */
    public void destroyConversation() {
        unreadWatchers.clear();
        unreadTotal = 0;
        conversationTopView = null;
        provider = null;
        itemBuilder = null;
    }
}
