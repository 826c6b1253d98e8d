/*
 * Serializable data for a success tip: a title, a success text, a sub text and a button type, plus
 * constants that name four member or form states.
 */
package com.quavalio.company.jobs.publish.model;

import java.io.Serializable;

public class PublishSuccessTipsEntityV2 implements Serializable{
    public static final int TYPE_USER_MEMBER=1;//会员
    public static final int TYPE_USER_EFFECT=2;//会员到期
    public static final int TYPE_APPLY_FORMS_NOT_ENOUGH=3;//报名单张数不足
    public static final int TYPE_NOT_AUTH=4;//主账号非会员
    public String title;
    public String successText;
    public String  subText;
    public int buttonType;

}
