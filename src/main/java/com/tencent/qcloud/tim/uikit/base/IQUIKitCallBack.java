package com.tencent.qcloud.tim.uikit.base;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationPartJobInfo;

import java.util.List;

/**
 * Callback of a conversation-list load: the kit's result plus the product's hooks.
 */
public interface IQUIKitCallBack extends IUIKitCallBack {

    void onLoadResult(boolean result);

    void afterConversationLoad(List<ConversationPartJobInfo> dataSource);

    void onConversationRefreshed(List<ConversationInfo> dataSource);

    void onUnLogin();

    /** Lets the page fill a row (name, avatar ...) before it is shown. */
    ConversationInfo buildItemConversation(ConversationInfo info);
}
