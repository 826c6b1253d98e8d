/*
 * Push message item that extends BaseJumpEntity and carries display fields, read state and an
 * unread count. MessageService returns it both singly and in lists, and MessageListEntity pages
 * it.
 */
package com.quavalio.component.user.im.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

public class MessageEntity extends BaseJumpEntity {
    public int messageId;
    public String content;
    public int appType;
    public String createTime;
    public boolean hasNewMsg;
    public int openType;
    public int unread;
    public String logo;
    public int msgType;
    public int scopeId;
    public int scopeType;
    public String targetUrl;
    public String title;
    public boolean readed;

    public String jumpType;

    public String serialNumber;
}
