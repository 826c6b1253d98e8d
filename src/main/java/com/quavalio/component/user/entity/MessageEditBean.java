/*
 * Holds message content, an integer contact way, and a long part-job id.
 */
package com.quavalio.component.user.entity;

public class MessageEditBean {

    public String content;
    public int contactWay;
    public long partJobId;
}
