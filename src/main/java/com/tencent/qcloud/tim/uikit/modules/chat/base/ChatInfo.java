package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/**
 * The conversation a chat page shows: the partner's IM id (or group id), its name and the type
 * (1 one-to-one, 2 group).
 */
public class ChatInfo implements Serializable {

    private String id;
    private String chatName;
    private int type = 1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
