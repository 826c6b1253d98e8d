/*
 * Holds two tip strings for a purchase dialog; both stay null until assigned.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * 购买弹窗提示语句实体类
 */
public class BuyDialogTipsEntity implements Serializable {

    public String enterList;// 加入职位列表
    public String signUp;// 报名
}
