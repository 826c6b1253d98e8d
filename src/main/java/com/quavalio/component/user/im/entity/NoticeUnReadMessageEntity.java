/*
 * Pairs a system MessageEntity and a personal MessageEntity with an unread count.
 */
package com.quavalio.component.user.im.entity;

import java.io.Serializable;

public class NoticeUnReadMessageEntity implements Serializable {
    public MessageEntity systemMsg;
    public MessageEntity personalMsg;
    public int unread;
}
