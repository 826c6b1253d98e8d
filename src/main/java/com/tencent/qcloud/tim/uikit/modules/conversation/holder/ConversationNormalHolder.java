package com.tencent.qcloud.tim.uikit.modules.conversation.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationIconView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationThumbnail;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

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
    public View vLine;
    public IConversationThumbnail mConversationThumbnail;

    public ConversationNormalHolder(View itemView) {
        super(itemView);
    }

    public void setConversationThumbnail(IConversationThumbnail thumbnail) {
        mConversationThumbnail = thumbnail;
    }

    /**
     * The text of a last message: the page's text for a custom message when it gives one,
     * otherwise the message's own text.
     */
    public String getThumbnail(MessageInfo msgInfo, IConversationThumbnail thumbnail) {
        if (msgInfo == null) {
            return null;
        }
        if (thumbnail != null && msgInfo.getCustomCommonMessage() != null) {
            String text = thumbnail.getThumbnail(msgInfo.getCustomCommonMessage());
            if (text != null) {
                return text;
            }
        }
        return msgInfo.getExtra() == null ? null : msgInfo.getExtra().toString();
    }

    public void layoutVariableViews(ConversationInfo conversationInfo, int position) {
    }
}
