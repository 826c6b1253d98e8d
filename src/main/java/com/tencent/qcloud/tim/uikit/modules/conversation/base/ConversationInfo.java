/*
 * Serializable row model: kit fields (type, unread count, ids, title, icons, pinned flag, last
 * message) with accessors, plus product fields that are public and set directly. compareTo puts
 * pinned rows first and newer rows before older. type starts as TYPE_COMMON; a row becomes the
 * list header only when it is set to ConversationListAdapter.TYPE_TOP_VIEW.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of the conversation list, with the candidate details the product adds to it.
 */
public class ConversationInfo implements Serializable, Comparable<ConversationInfo> {

    public static final int TYPE_COMMON = 1;

    private int type = TYPE_COMMON;
    private int unRead;
    private String id;
    private String conversationId;
    private String title;
    /**
     * Starts empty, but setIconUrlList can store null; ConversationIconView treats null and empty
     * alike.
     */
    private List<Object> iconUrlList = new ArrayList<>();
    private boolean isGroup;
    private boolean top;
    private long lastMessageTime;
    private MessageInfo lastMessage;

    public boolean isLongPressing;

    public String qtsNickName;
    public String qtsAgeInfo;
    public int qtsAge;
    public String qtsSexInfo;
    public int qtsGender;
    public String qtsUserType;
    public String qtsDiploma;
    public int applyTimeHours;
    public int applySourceType;
    public String applySource;
    /** The student side's row: the company, the job with its salary and place, 1 = to be contacted. */
    public String qtsOrgName;
    public String qtsPartJobName;
    public String salary;
    public String latitude;
    public String longitude;
    public int contactStatus;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public void setIconUrlList(List<Object> iconUrlList) {
        this.iconUrlList = iconUrlList;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public void setLastMessageTime(long lastMessageTime) {
        this.lastMessageTime = lastMessageTime;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Pinned rows first, then the most recent. */
    @Override
    public int compareTo(ConversationInfo other) {
        // Example: A pinned at time 100 and B unpinned at 900 gives -1, so A comes first. Both
        // unpinned, A at 100 and B at 900: Long.compare(900, 100) is positive, so A sorts after B.
        // Long.compare avoids the overflow a subtraction of longs could cause. Equal rows give 0.
        if (top != other.top) {
            return top ? -1 : 1;
        }
        return Long.compare(other.lastMessageTime, lastMessageTime);
    }
}
