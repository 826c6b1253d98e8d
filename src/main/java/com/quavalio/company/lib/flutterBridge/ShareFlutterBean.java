/*
 * Holds one share's title, target link, description and thumbnail URL, filled by SharePlugin.
 */
package com.quavalio.company.lib.flutterBridge;

public class ShareFlutterBean {

    /**
     * 标题
     */
    public String title;
    /**
     * 跳转链接
     */
    public String shareUrl;
    /**
     * 描述
     */
    public String desc;
    /**
     * 缩略图
     */
    public String logoUrl;
}
