/*
 * Plain public fields with Java defaults: the ints start at 0 and the strings at null.
 */
package com.obdatix.jsbridge.bean;

/**
 * 页面直接分享到一个渠道的内容
 */
public class SingleShareBean {
    public int plateformType;
    public int shareType;
    public String title;
    public String desc;
    public String webpageUrl;
    public String imgUrl;
}
