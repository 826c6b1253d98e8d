/*
 * Serializable message holding an integer msgType and msg text. Both are set through the
 * constructor but remain public and mutable.
 */
package com.quavalio.company.jobs.entity;

import java.io.Serializable;

public class MessageEntity implements Serializable{

    public int msgType;
    public String msg;

    public MessageEntity(int msgType, String msg) {
        this.msgType = msgType;
        this.msg = msg;
    }
}
