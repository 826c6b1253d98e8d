package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * The page's text for a custom last message in a conversation row; null for the kit's own text.
 */
public interface IConversationThumbnail {
    String getThumbnail(CustomCommonMessage msg);
}
