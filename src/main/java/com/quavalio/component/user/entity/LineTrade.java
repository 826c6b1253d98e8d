/*
 * Groups up to three Trade items for one row; any slot may be null.
 */
package com.quavalio.component.user.entity;

/**
 * 一行行业数据
 */
public class LineTrade {

    public Trade first;
    public Trade second;
    public Trade third;

    /**
     * 用来标识 第一行 是否展示提示
     */
    public boolean isShowTips;
}
