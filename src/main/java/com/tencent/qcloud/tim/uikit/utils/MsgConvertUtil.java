/*
 * Builds the one-line preview text for a chat message: it returns either the message's existing
 * extra value or a label taken from its custom payload. Messages that are not custom elements go
 * through ElemTransformCompat.onShieldTextElement, and their refreshed extra is returned. Custom
 * element bytes are decoded with the platform default charset and parsed by Gson into
 * CustomCommonMessage. Its numeric type then picks a branch that either returns at once or
 * overwrites the fallback value. Types with no branch are handed to the caller's
 * IConversationThumbnail, and parse failures caught in the try blocks are logged and leave the
 * fallback in place.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationThumbnail;
import com.tencent.qcloud.tim.uikit.modules.message.ApplyInviteCardEntity;
import com.tencent.qcloud.tim.uikit.modules.message.AssistantTipsMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CompleteUserInfoTipsMessage;
import com.quavalio.component.user.im.entity.ContactExchangeMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ContactInfoMessage;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.ImproveInfoCardEntity;
import com.tencent.qcloud.tim.uikit.modules.message.JobFeedbackCardEntity;
import com.tencent.qcloud.tim.uikit.modules.message.JobInfoInviteTxtMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MapMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.TextMessage;
import com.tencent.qcloud.tim.uikit.modules.message.TipsMessage;

/**
 * Holds no state; its single static method can be called from any thread that already has the
 * MessageInfo.
 */
public class MsgConvertUtil {

    /**
     * The result is typed Object because the fallback is whatever getExtra holds; every branch
     * below returns either that value or a String, and thumbnail may be null.
     */
    public static Object getThumbnail(MessageInfo messageInfo, IConversationThumbnail thumbnail) {
        // Fallback result, read before any branch so that every path that does not set its own
        // label returns the message's current extra.
        Object  mExtra = messageInfo.getExtra();
        V2TIMMessage v2TIMMessage = messageInfo.getTIMMessage();
        // A missing SDK message also takes this path, so onShieldTextElement must accept a
        // MessageInfo with no TIMMessage.
        if (v2TIMMessage == null || V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM != v2TIMMessage.getElemType()) {
            ElemTransformCompat.onShieldTextElement(messageInfo);
            // Read again because the first read came before onShieldTextElement, which may have
            // replaced the extra on messageInfo.
            mExtra = messageInfo.getExtra();
        }else{
        V2TIMCustomElem customElem = v2TIMMessage.getCustomElem();

        // A custom element with null data, or no element at all, skips every branch and returns
        // the fallback at the end.
        if (customElem != null && customElem.getData() != null) {
            String data = new String(customElem.getData());
            // An empty payload string returns the fallback before Gson is called.
            if (TextUtils.isEmpty(data)) {
                return mExtra;
            }

            CustomCommonMessage customCommonMessage = null;
            // Malformed JSON is logged and leaves customCommonMessage null, which the check below
            // turns into a fallback return.
            try {
                customCommonMessage = new Gson().fromJson(data, CustomCommonMessage.class);
            }catch (Exception e){
                e.printStackTrace();
            }

            // Types below 1 are not treated as custom cards and keep the fallback; the raw JSON is
            // stored on the object before any branch calls getRealMessage.
            if (customCommonMessage != null && customCommonMessage.getType() >= 1) {
                customCommonMessage.setOriginData(data);
                // Example: a payload with type 101 and a title field yields the location label
                // followed by that title; if the typed parse fails, the fallback is kept.
                if (101 == customCommonMessage.getType()) {
                    MapMessage mapMessage = null;
                    try {
                        mapMessage = customCommonMessage.getRealMessage(MapMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (null != mapMessage) {
                        mExtra = "[定位]" + mapMessage.title;
                    }
                }else if(102 == customCommonMessage.getType()){
                    mExtra = "[职位邀请]";
                }else if(106 == customCommonMessage.getType()){
                    mExtra = "[候选人信息]";
                }else if(109 == customCommonMessage.getType()){
                    mExtra = "[职位信息]";
                }else if(105 == customCommonMessage.getType()){
                    // The invite text is returned when present and non-empty; otherwise the
                    // job-info label replaces the fallback and the method continues to the final
                    // return.
                    JobInfoInviteTxtMessage jobInfoInviteTxtMessage = null;
                    try {
                        jobInfoInviteTxtMessage = customCommonMessage.getRealMessage(JobInfoInviteTxtMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (jobInfoInviteTxtMessage != null && !TextUtils.isEmpty(jobInfoInviteTxtMessage.getInviteMsg())) {
                        return jobInfoInviteTxtMessage.getInviteMsg();
                    }
                    mExtra = "[职位信息]";
                }else if(108 == customCommonMessage.getType()){
                    mExtra ="[小任务]";
                }else if(110 == customCommonMessage.getType()){
                    mExtra ="[链接]";
                }else if(111 == customCommonMessage.getType()){
                    mExtra ="[图片]";
                }else if(1005 == customCommonMessage.getType()){
                    // A parsed tips payload returns its tips text as is, with no emptiness check;
                    // only a failed parse gives the fixed tips label.
                    TipsMessage tipsMessage = null;
                    try {
                        tipsMessage = customCommonMessage.getRealMessage(TipsMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (tipsMessage != null) {
                        return tipsMessage.getTips();
                    }else{
                        return "[提示消息]";
                    }
                }else if(1002 == customCommonMessage.getType()){
                    mExtra = "[提示消息]";
                }else if(103 == customCommonMessage.getType()||104 == customCommonMessage.getType()){
                    // Types 103 and 104 share one payload class; if it cannot be parsed, the
                    // unchanged fallback is returned.
                    ContactExchangeMessage contactExchangeMessage = null;
                    try {
                        contactExchangeMessage = customCommonMessage.getRealMessage(ContactExchangeMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (contactExchangeMessage == null) {
                        return mExtra;
                    }
                    // For 104 the contactWay code chooses the request wording: 5 and 2 get
                    // specific texts and any other code gets the generic one, which is then
                    // returned at the end of this branch.
                    if (104 == customCommonMessage.getType()) {
                        if (contactExchangeMessage.contactWay == 5) {
                            mExtra = "申请获取您的电话";
                        } else if (contactExchangeMessage.contactWay == 2) {
                            mExtra = "申请获取您的微信";
                        } else {
                            mExtra = "申请消息";
                        }
                    }
                    // For 103, contactWay 5, 6 or 2 returns the payload's own content text; any
                    // other code returns the contact-info label.
                    if (103 == customCommonMessage.getType()) {
                        if (contactExchangeMessage.contactWay == 5 || contactExchangeMessage.contactWay == 6 || contactExchangeMessage.contactWay == 2) {
                            return contactExchangeMessage.content;
                        } else {
                            return "[联系信息]";
                        }
                    }
                    return mExtra;
                } else if(9999 == customCommonMessage.getType()){
                    // Takes the same SDK message again and maps its element type to a label; an
                    // empty message gives the system label, and an element type not listed returns
                    // the fallback.
                    V2TIMMessage currentMessage = messageInfo.getTIMMessage();
                    if (ElemTransformCompat.isEmpty(currentMessage)) {
                        return "[系统消息]";
                    }
                    if (V2TIMMessage.V2TIM_ELEM_TYPE_TEXT == currentMessage.getElemType()) {
                        return currentMessage.getTextElem().getText();
                    } else if (V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE == currentMessage.getElemType()) {
                        return "[图片]";
                    } else if (V2TIMMessage.V2TIM_ELEM_TYPE_FACE == currentMessage.getElemType()) {
                        return "[表情]";
                    } else if (V2TIMMessage.V2TIM_ELEM_TYPE_SOUND == currentMessage.getElemType()) {
                        return "[语音]";
                    } else if (V2TIMMessage.V2TIM_ELEM_TYPE_FILE == currentMessage.getElemType()) {
                        return "[图片]";
                    }else if (V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION == currentMessage.getElemType()){
                        return "[定位]";
                    }else if (V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO == currentMessage.getElemType()){
                        return "[视频]";
                    }
                    return mExtra;
                }else if(113 == customCommonMessage.getType()){
                    // Same lookup as type 105, but when the invite text is missing it returns the
                    // job-recommendation label directly instead of continuing.
                    JobInfoInviteTxtMessage jobInfoInviteTxtMessage = null;
                    try {
                        jobInfoInviteTxtMessage = customCommonMessage.getRealMessage(JobInfoInviteTxtMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (jobInfoInviteTxtMessage != null && !TextUtils.isEmpty(jobInfoInviteTxtMessage.getInviteMsg())) {
                        return jobInfoInviteTxtMessage.getInviteMsg();
                    }
                    return "[职位推荐]";
                }else if(114 == customCommonMessage.getType()) {
                    // Returns a fixed string without reading the payload.
                    return "[活动推荐]星桥官方精选推荐";
                }else if (98 == customCommonMessage.getType()){
                    // If the payload fails to parse or its text is null, no value is set, so
                    // control reaches the final return with the fallback.
                    TextMessage textMessage = null;
                    try {
                        textMessage =  customCommonMessage.getRealMessage(TextMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (textMessage != null && textMessage.text != null) {
                        return textMessage.text;
                    }
                }else if (120 == customCommonMessage.getType()) {
                    // Type 120 calls getRealMessage outside a try block, so an exception from it
                    // reaches the caller; a null result gives the contact-info label.
                    ContactInfoMessage contactInfoMessage =customCommonMessage.getRealMessage(ContactInfoMessage.class);
                    if (contactInfoMessage!=null){
                        return contactInfoMessage.content;
                    }else{
                        return "[联系信息]";
                    }
                }else if (121 == customCommonMessage.getType() || 201 == customCommonMessage.getType()) {
                    // Only type 201 with sysMsgType 20, 21, 22 or 23 reads a tips payload; type
                    // 121 and any other sysMsgType return the fixed assistant label below.
                    if (201 == customCommonMessage.getType()){
                        // Each of these sub-cases returns the payload's tips when non-empty, or
                        // else its own fixed text; 21 uses CompleteUserInfoTipsMessage, the others
                        // use AssistantTipsMessage.
                        if (20 == customCommonMessage.getSysMsgType()){
                            AssistantTipsMessage assistantTipsMessage = null;
                            try {
                                assistantTipsMessage = customCommonMessage.getRealMessage(AssistantTipsMessage.class);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (assistantTipsMessage != null && !TextUtils.isEmpty(assistantTipsMessage.getTips())){
                                return assistantTipsMessage.getTips() ;
                            }else{
                                return "[电话消息]";
                            }
                        }else if (21 == customCommonMessage.getSysMsgType()){
                            CompleteUserInfoTipsMessage completeUserInfoTipsMessage = null;
                            try {
                                completeUserInfoTipsMessage = customCommonMessage.getRealMessage(CompleteUserInfoTipsMessage.class);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (completeUserInfoTipsMessage != null && !TextUtils.isEmpty(completeUserInfoTipsMessage.getTips())){
                                return completeUserInfoTipsMessage.getTips() ;
                            }else{
                                return "商家需要你的信息";
                            }
                        }else if (22 == customCommonMessage.getSysMsgType()){
                            AssistantTipsMessage assistantTipsMessage = null;
                            try {
                                assistantTipsMessage = customCommonMessage.getRealMessage(AssistantTipsMessage.class);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (assistantTipsMessage != null && !TextUtils.isEmpty(assistantTipsMessage.getTips())){
                                return assistantTipsMessage.getTips() ;
                            }else{
                                return "商家邀您填写";
                            }
                        }else if (23 == customCommonMessage.getSysMsgType()){
                            AssistantTipsMessage assistantTipsMessage = null;
                            try {
                                assistantTipsMessage = customCommonMessage.getRealMessage(AssistantTipsMessage.class);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if (assistantTipsMessage != null && !TextUtils.isEmpty(assistantTipsMessage.getTips())){
                                return assistantTipsMessage.getTips() ;
                            }else{
                                return "商家忙碌中，开启消息通知，避免错过商家消息";
                            }
                        }
                    }
                    return "招聘小助手消息";
                }else if (122 == customCommonMessage.getType()) {
                    // Returns a fixed custom-message label without reading the payload.
                    return "[自定义消息]";
                }else if (202 == customCommonMessage.getType()) {
                    // Returns the card's content as given, with no fallback label.
                    ApplyInviteCardEntity applyInviteCardEntity = customCommonMessage.getRealMessage(ApplyInviteCardEntity.class);
                    return applyInviteCardEntity.getContent();
                }else if (203 == customCommonMessage.getType()) {
                    // Returns the feedback card's title as given.
                    JobFeedbackCardEntity jobFeedbackCardEntity = customCommonMessage.getRealMessage(JobFeedbackCardEntity.class);
                    return jobFeedbackCardEntity.getCardTitle();
                }else if (204 == customCommonMessage.getType()) {
                    // Only sysMsgType 25 replaces the fallback, with the card's tips; any other
                    // sysMsgType keeps the original extra.
                    if (customCommonMessage.getSysMsgType() == 25) {
                        ImproveInfoCardEntity improveInfoCardEntity = customCommonMessage.getRealMessage(ImproveInfoCardEntity.class);
                        mExtra = improveInfoCardEntity.getTips();
                    }
                }else if (205 == customCommonMessage.getType()) {
                    // Unlike 105 and 113, this type reads cardText; a non-empty value is returned,
                    // otherwise the job-info label becomes the result.
                    JobInfoInviteTxtMessage jobInfoInviteTxtMessage = null;
                    try {
                        jobInfoInviteTxtMessage = customCommonMessage.getRealMessage(JobInfoInviteTxtMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (jobInfoInviteTxtMessage != null && !TextUtils.isEmpty(jobInfoInviteTxtMessage.cardText)) {
                        return jobInfoInviteTxtMessage.cardText;
                    }
                    mExtra = "[职位信息]";
                }else if (206 == customCommonMessage.getType()) {
                    // A parsed payload returns a label chosen by cardType, 1 or 2; any other
                    // cardType returns the fallback as it stood before this branch, and only a
                    // failed parse switches to the job-info label.
                    JobInfoInviteTxtMessage jobInfoInviteTxtMessage = null;
                    try {
                        jobInfoInviteTxtMessage = customCommonMessage.getRealMessage(JobInfoInviteTxtMessage.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    if (jobInfoInviteTxtMessage != null) {
                        if (jobInfoInviteTxtMessage.cardType == 1) {
                            return "【报名成功】";
                        } else if (jobInfoInviteTxtMessage.cardType == 2) {
                            return "【报名未成功】";
                        }
                        return mExtra;
                    }
                    mExtra = "[职位信息]";
                }else{
                    // Every other type at or above 1 is delegated to the caller's thumbnail
                    // callback; a null callback or a null or empty answer keeps the fallback.
                    if (thumbnail != null) {
                        String ava = thumbnail.getThumbnail(customCommonMessage);
                        if (!TextUtils.isEmpty(ava)) {
                            return ava;
                        }
                    }
                }
            }
        }
        }
        // Reached by the non-custom path, by empty or unparsed payloads, and by branches that only
        // overwrite mExtra instead of returning.
        return mExtra;
    }

}
