/*
 * Serializable message model that holds the IM message along with the fields read from it: sender,
 * type, status, time, custom payload and image size. status starts as sending. timMessage is
 * transient, so Java serialization skips it and a deserialized copy returns null from
 * getTIMMessage.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/**
 * One chat message as the kit shows it, built from an IM message.
 */
public class MessageInfo implements Serializable {

    /**
     * Type codes in hex: text 0, image 32, custom 128; msgType is compared against these values.
     */
    public static final int MSG_TYPE_TEXT = 0x00;
    public static final int MSG_TYPE_IMAGE = 0x20;
    public static final int MSG_TYPE_CUSTOM = 0x80;

    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_REVOKE = 275;

    private String id;
    private String fromUser;
    private String groupNameCard;
    private String dataPath;
    private int msgType;
    /**
     * Starts as sending, so a newly built message counts as in flight until its status is set to
     * success (2) or fail (3).
     */
    private int status = MSG_STATUS_SENDING;
    private boolean self;
    private boolean peerRead;
    private boolean group;
    private long msgTime;
    private Object extra;
    /**
     * Excluded from serialization; it must be set again after a message is read back.
     */
    private transient V2TIMMessage timMessage;
    private CustomCommonMessage customCommonMessage;
    /**
     * Image width and height stay 0 unless they are set.
     */
    private int imgWidth;
    private int imgHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public boolean isPeerRead() {
        return peerRead;
    }

    public void setPeerRead(boolean peerRead) {
        this.peerRead = peerRead;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /** Seconds. */
    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public V2TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public CustomCommonMessage getCustomCommonMessage() {
        return customCommonMessage;
    }

    public void setCustomCommonMessage(CustomCommonMessage customCommonMessage) {
        this.customCommonMessage = customCommonMessage;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
