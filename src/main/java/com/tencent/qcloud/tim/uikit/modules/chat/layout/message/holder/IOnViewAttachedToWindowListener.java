package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

/**
 * 自定义消息视图 attach 到 window 的回调（用来检测消息是否 show ）
 */
public interface IOnViewAttachedToWindowListener {
    /**
     * Takes no arguments, so the implementer must already hold the message it tracks.
     */
    void onViewAttachedToWindow();
}
