/*
 * Represents one notification message with its jump target, texts and read state. The two filling
 * constructors set most fields in one call. The no-argument one leaves everything at Java defaults
 * for later setter calls, and the getters and setters then read or change single fields.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class MessageBean implements Serializable {



    /**
     * Stored as a long, while both constructors accept an int, so values coming from those
     * constructors are limited to the int range; setDataId accepts the full long range.
     */
    public long dataId;    //跳转id
    public String type;    //跳转类型
    public String param;   //参数
    public String title;    //通知标题
    public String content;  //通知内容
    public String logo;
    public String targetUrl;

    public String createTime;
    public int pushMessageId;//消息标记Id
    public boolean readed;//是否已读


    /**
     * Leaves logo, targetUrl and param null; use the nine-argument form when logo and targetUrl
     * are known.
     */
    public MessageBean(String content, String createTime, int dataId, int pushMessageId, boolean readed, String title, String type) {
        this.content = content;
        this.createTime = createTime;
        this.dataId = dataId;
        this.pushMessageId = pushMessageId;
        this.readed = readed;
        this.title = title;
        this.type = type;
    }

    /**
     * Same as the seven-argument form plus logo and targetUrl; param still stays null and can only
     * be set through setParam or the public field.
     */
    public MessageBean(String content, String createTime, int dataId, int pushMessageId, boolean readed, String title, String type, String logo, String targetUrl) {
        this.content = content;
        this.createTime = createTime;
        this.dataId = dataId;
        this.pushMessageId = pushMessageId;
        this.readed = readed;
        this.title = title;
        this.type = type;
        this.logo = logo;
        this.targetUrl = targetUrl;
    }

    /**
     * All fields start as null, 0 or false here, so readed is false until it is set.
     */
    public MessageBean() {
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getDataId() {
        return dataId;
    }

    public String getLogo() {
        return logo;
    }

    public String getParam() {
        return param;
    }

    public int getPushMessageId() {
        return pushMessageId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPushMessageId(int pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
