// Stand-in for Tencent IM SDK's V2TIMConversation (com.tencent.imsdk.v2): one conversation held by the
// in-memory IM stand-in.
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    final String conversationID;
    final int type;
    final String userID;
    final String groupID;
    V2TIMMessage lastMessage;
    int unreadCount;

    V2TIMConversation(String conversationID, int type, String userID, String groupID) {
        this.conversationID = conversationID;
        this.type = type;
        this.userID = userID;
        this.groupID = groupID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /**
     * Gives the bare groupID or userID in this stub, while Tencent IM gives the group name or the
     * user's remark or nickname.
     */
    public String getShowName() {
        return type == V2TIM_GROUP ? groupID : userID;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
