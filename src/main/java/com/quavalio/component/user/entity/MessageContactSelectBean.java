/*
 * Plain mutable holder of four public fields, without logic or validation.
 */
package com.quavalio.component.user.entity;

public class MessageContactSelectBean {
    /**
     * 职位id
     */
    public long partJobId;
    public int contactWay;
    public String title;
    public String content;

}
