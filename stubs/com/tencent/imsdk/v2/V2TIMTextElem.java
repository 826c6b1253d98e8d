// Stand-in for Tencent IM SDK's V2TIMTextElem (com.tencent.imsdk.v2).
package com.tencent.imsdk.v2;

public class V2TIMTextElem {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
