/*
 * Turns outgoing text, outgoing custom payloads and received IM SDK messages into MessageInfo rows
 * for the chat UI. The two build methods create the SDK message through the message manager and
 * mark the row as the user's own, stamped with the current time. createMessageInfo copies id,
 * sender, group flag, time, send status and read state from an existing SDK message, then picks
 * the row type from its element. Custom payloads in both directions go through customMessage,
 * which parses the UTF-8 JSON into a CustomCommonMessage that points back at its row.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * Builds MessageInfo from text, from the product's custom payloads and from IM messages.
 */
public class MessageInfoUtil {

    /**
     * Extra holds the raw text, the same field createMessageInfo fills for a received text
     * element, so both paths show text the same way.
     */
    public static MessageInfo buildTextMessage(String text) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(text);
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(v2TIMMessage);
        info.setSelf(true);
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        // Milliseconds divided by 1000, so msgTime is kept in whole seconds.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    /**
     * A custom message of the given type: the payload's fields and "type" in one JSON object.
     */
    public static MessageInfo buildQtsCustomMessage(int type, Object message) {
        // A null payload yields a JSON object holding only type. Otherwise the payload's fields
        // are serialized, and any type field they carry is overwritten by the argument. For
        // example, type 1005 with a TipsMessage whose tips is "x" gives an object with tips "x"
        // and type 1005.
        JSONObject json = message == null ? new JSONObject() : (JSONObject) JSON.toJSON(message);
        json.put("type", type);
        String data = json.toJSONString();
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(v2TIMMessage);
        info.setSelf(true);
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        // The same string that was encoded into the SDK message is parsed here, so the row's
        // custom data matches the bytes that were sent.
        info.setCustomCommonMessage(customMessage(data, info));
        return info;
    }

    public static MessageInfo createMessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTIMMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setFromUser(timMessage.getSender());
        info.setSelf(timMessage.isSelf());
        info.setGroup(!TextUtils.isEmpty(timMessage.getGroupID()));
        info.setMsgTime(timMessage.getTimestamp());
        // Only the SDK's send-failed status maps to failure; any other status is shown as sent.
        info.setStatus(timMessage.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL
                ? MessageInfo.MSG_STATUS_SEND_FAIL : MessageInfo.MSG_STATUS_SEND_SUCCESS);
        info.setPeerRead(timMessage.isPeerRead());
        // The text element is read only when present. A custom element gets its placeholder extra
        // whether or not its data parsed. Any other element type is left without a type or extra
        // set here.
        if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && timMessage.getTextElem() != null) {
            info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
            info.setExtra(timMessage.getTextElem().getText());
        } else if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
            V2TIMCustomElem elem = timMessage.getCustomElem();
            if (elem != null && elem.getData() != null) {
                info.setCustomCommonMessage(customMessage(new String(elem.getData(), StandardCharsets.UTF_8), info));
            }
            info.setExtra("[自定义消息]");
        } else if (timMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
            info.setExtra("[图片]");
        }
        return info;
    }

    /**
     * Reads type through CustomBaseMessage and sysMsgType from a second, untyped parse of the same
     * string; getIntValue gives 0 when that key is absent. Parse failures are printed and
     * swallowed, so malformed data still returns a message holding the raw data and the root row,
     * with type left unset.
     */
    private static CustomCommonMessage customMessage(String data, MessageInfo root) {
        CustomCommonMessage message = new CustomCommonMessage();
        try {
            CustomBaseMessage base = JSON.parseObject(data, CustomBaseMessage.class);
            if (base != null) {
                message.setType(base.getType());
                message.sysMsgType = JSON.parseObject(data).getIntValue("sysMsgType");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.setOriginData(data);
        message.rootMessageInfo = root;
        return message;
    }
}
