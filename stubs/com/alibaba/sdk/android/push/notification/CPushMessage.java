// Stand-in for Aliyun push's CPushMessage (com.alibaba.sdk.android.push.notification): a pass-through message.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
