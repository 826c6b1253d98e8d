// Stand-in for Tencent IM SDK's V2TIMMessage (com.tencent.imsdk.v2): element type constants and the
// elements the code reads.
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;
    public static final int V2TIM_ELEM_TYPE_FILE = 6;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;
    public static final int V2TIM_ELEM_TYPE_FACE = 8;
    public static final int V2TIM_ELEM_TYPE_GROUP_TIPS = 9;

    public static final int V2TIM_MSG_STATUS_SENDING = 1;
    public static final int V2TIM_MSG_STATUS_SEND_SUCC = 2;
    public static final int V2TIM_MSG_STATUS_SEND_FAIL = 3;

    /**
     * A message here carries only a text, custom or image element. The SDK's message can also
     * carry sound, video, file, location, face and group-tips elements, each with its own getter.
     */
    int elemType = V2TIM_ELEM_TYPE_NONE;
    V2TIMTextElem textElem;
    V2TIMCustomElem customElem;
    V2TIMImageElem imageElem;
    String msgID;
    String sender;
    String userID;
    String groupID;
    long timestamp;
    int status = V2TIM_MSG_STATUS_SENDING;
    boolean isSelf;
    boolean isRead;
    boolean isPeerRead;

    /** The SDK's inner message: one element per element the message carries. */
    public com.tencent.imsdk.message.Message getMessage() {
        com.tencent.imsdk.message.Message message = new com.tencent.imsdk.message.Message();
        if (elemType != V2TIM_ELEM_TYPE_NONE) {
            message.getMessageBaseElements().add(new com.tencent.imsdk.message.MessageBaseElement(elemType));
        }
        return message;
    }

    public int getElemType() {
        return elemType;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public V2TIMImageElem getImageElem() {
        return imageElem;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds, as in the SDK. */
    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public boolean isRead() {
        return isRead;
    }

    /** Whether the receiver has read this sent message; no receipt comes here, so it stays false. */
    public boolean isPeerRead() {
        return isPeerRead;
    }
}
