package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;

/**
 * 聊天消息列表中显示的自定义消息曝光事件的监听
 */
public interface IOnCustomMessageTrackerListener {
    /**
     * 聊天消息列表中显示的自定义消息被展示，用以埋点
     *
     * @param message  当前展示的自定义消息实体
     * @param time     曝光时间
     * @param position 消息所在当前界面位置
     */
    void onItemShow(CustomCommonMessage message, long time, int position);
}
