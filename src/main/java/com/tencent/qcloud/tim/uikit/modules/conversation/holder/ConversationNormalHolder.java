package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationThumbnail;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MsgConvertUtil;

/**
 * The views of a conversation row; the company and student rows fill them.
 */
public abstract class ConversationNormalHolder extends ConversationBaseHolder {

    public ConversationIconView conversationIconView;
    public TextView titleText;
    public TextView messageText;
    public TextView timelineText;
    public TextView unreadText;
    public TextView msgTipsText;
    public TextView conversationJobTitle;
    public TextView tvConversationCompany;
    public TextView tv30DayTips;
    public TextView tvContactStatus;
    public View vLine;
    public IConversationThumbnail mConversationThumbnail;

    public ConversationNormalHolder(View itemView) {
        super(itemView);
    }

    public void setConversationThumbnail(IConversationThumbnail thumbnail) {
        mConversationThumbnail = thumbnail;
    }

    /**
     * The text of a last message (MsgConvertUtil): the product's custom messages by type, other
     * custom messages by the page's thumbnail, otherwise the message's own text.
     */
    public Object getThumbnail(MessageInfo msgInfo, IConversationThumbnail thumbnail) {
        if (msgInfo == null) {
            return null;
        }
        return MsgConvertUtil.getThumbnail(msgInfo, thumbnail);
    }

    public void layoutVariableViews(ConversationInfo conversationInfo, int position) {
    }
}
