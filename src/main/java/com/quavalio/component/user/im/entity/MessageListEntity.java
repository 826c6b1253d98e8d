/*
 * Paged wrapper holding MessageEntity results together with total, page-number and page-size
 * counters.
 */
package com.quavalio.component.user.im.entity;

import java.io.Serializable;
import java.util.List;

public class MessageListEntity implements Serializable {
    public int totalCount;
    public int totalPageNum;
    public int pageNum;
    public int pageSize;
    public List<MessageEntity> results;
}
