package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * The text a non-custom IM message shows as in summaries: its own text, or its element's kind.
 */
public class ElemTransformCompat {

    /** Puts the message's summary text into its extra (text kept, other elements by kind). */
    public static void onShieldTextElement(MessageInfo messageInfo) {
        V2TIMMessage message = messageInfo.getTIMMessage();
        if (isEmpty(message)) {
            return;
        }
        switch (message.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                messageInfo.setExtra(message.getTextElem() == null ? "" : message.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                messageInfo.setExtra("[图片]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                messageInfo.setExtra("[语音]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                messageInfo.setExtra("[视频]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                messageInfo.setExtra("[定位]");
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                messageInfo.setExtra("[表情]");
                break;
            default:
                break;
        }
    }

    /** No message, or one without any element. */
    public static boolean isEmpty(V2TIMMessage message) {
        return message == null || message.getMessage() == null || message.getMessage().getMessageBaseElements() == null
                || message.getMessage().getMessageBaseElements().isEmpty();
    }
}
