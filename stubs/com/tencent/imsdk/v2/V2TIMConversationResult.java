// Stand-in for Tencent IM SDK's V2TIMConversationResult (com.tencent.imsdk.v2): one page of conversations.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMConversationResult {
    final List<V2TIMConversation> conversationList;
    final long nextSeq;
    final boolean finished;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, long nextSeq, boolean finished) {
        this.conversationList = conversationList;
        this.nextSeq = nextSeq;
        this.finished = finished;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    public long getNextSeq() {
        return nextSeq;
    }

    public boolean isFinished() {
        return finished;
    }
}
