// Stand-in for Tencent IM SDK's V2TIMConversationListener (com.tencent.imsdk.v2): told when a
// conversation is added or its last message / unread count changes.
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMConversationListener {

    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }
}
