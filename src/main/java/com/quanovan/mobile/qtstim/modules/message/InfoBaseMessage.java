package com.quanovan.mobile.qtstim.modules.message;

import com.tencent.qcloud.tim.uikit.modules.message.CustomBaseMessage;

/**
 * The job and app a chat is about, carried by the messages the company sends.
 */
public class InfoBaseMessage extends CustomBaseMessage {
    public long partJobApplyId;
    public long partJobId;
    public String appKey;
    public String versionName;
}
