/*
 * newInstance fills the nested text, while an instance made with the plain constructor keeps text
 * null; msgtype starts as "text" but is a public, writable field.
 */
package com.quanovan.gartefen.crash;

/**
 * 钉钉机器人的文本消息体：{"msgtype":"text","text":{"content":"..."}}
 */
public class CrashRequest {
    public String msgtype = "text";
    public Text text;

    public static CrashRequest newInstance(String content) {
        CrashRequest request = new CrashRequest();
        request.text = new Text();
        request.text.content = content;
        return request;
    }

    public static class Text {
        public String content;
    }
}
