package com.tencent.qcloud.tim.uikit.modules.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * A received or sent custom message: its raw JSON, read as the concrete message class on demand.
 */
public class CustomCommonMessage extends CustomBaseMessage {

    @JSONField(serialize = false, deserialize = false)
    public transient MessageInfo rootMessageInfo;

    public String originData;

    public boolean withHead = true;

    /** The kind of a system message (type 201 / 204) from the recruiting assistant. */
    public int sysMsgType;

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }

    public int getSysMsgType() {
        return sysMsgType;
    }

    public boolean isWithHead() {
        return withHead;
    }

    public void setWithHead(boolean withHead) {
        this.withHead = withHead;
    }

    /** The raw JSON read as clazz; null without data. */
    public <T> T getRealMessage(Class<T> clazz) {
        if (TextUtils.isEmpty(originData)) {
            return null;
        }
        return JSON.parseObject(originData, clazz);
    }
}
