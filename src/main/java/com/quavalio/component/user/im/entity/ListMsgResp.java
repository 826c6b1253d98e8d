/*
 * Describes one message list entry, adding its own content, timing, read and link fields to those
 * inherited from BaseJumpEntity. Every field is public and also has a getter and setter, and the
 * two boolean fields use is-prefixed getters. No method derives or validates a value.
 */
package com.quavalio.component.user.im.entity;

import com.obdatix.lib.qtsrouterapi.route.entity.BaseJumpEntity;

public class ListMsgResp extends BaseJumpEntity {
    public String content;
    public String coverUrl;
    /**
     * Both timestamps stay as raw strings; nothing here parses or compares them.
     */
    public String createTime;
    /**
     * Primitive ints default to 0, so a 0 dataId or messageId cannot be told apart from an unset
     * one.
     */
    public int dataId;
    public String finishTime;
    /**
     * jumpType is a String while openType below is an int; the two are stored independently and no
     * code here maps one to the other.
     */
    public String jumpType;
    public int messageId;
    public int openType;
    public int pushOrderNumber;
    /**
     * Primitive flag, so an entry whose value was never set reads as unread (false); its accessors
     * are isReaded and setReaded.
     */
    public boolean readed;
    public boolean shareWeb;
    public String targetUrl;
    public String title;
    public String type;

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDataId() {
        return dataId;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getJumpType() {
        return jumpType;
    }

    public int getMessageId() {
        return messageId;
    }

    public int getOpenType() {
        return openType;
    }

    public int getPushOrderNumber() {
        return pushOrderNumber;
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

    public boolean isShareWeb() {
        return shareWeb;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataId(int dataId) {
        this.dataId = dataId;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public void setPushOrderNumber(int pushOrderNumber) {
        this.pushOrderNumber = pushOrderNumber;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public void setShareWeb(boolean shareWeb) {
        this.shareWeb = shareWeb;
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
