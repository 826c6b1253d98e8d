package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * mode, memberType and buttonType are int codes given in the field comments; all read as 0 when
 * unset.
 */
public class PublishSuccessTipsEntityV2 implements Serializable {
    /* 标题   */
    public String title;
    /*  子文字  */
    public String subText;
    /*  成功        */
    public String successText;
    /*  status  1:h6 2:h5 3:h4  4:企业证件不足*/
    public int mode;
    /*  memberType  2：普通会员 1：vip会员 */
    public int memberType;
    /*  button 0:不需要显示 1：续费 2：去添加报名表*/
    public int buttonType;

    //button
    public static final int TYPE_USER_MEMBER = 1;//续费
    public static final int TYPE_USER_EFFECT = 2;//去查看生效跟
    public static final int TYPE_APPLY_FORMS_NOT_ENOUGH = 3;//去完善
    public static final int TYPE_NOT_AUTH = 4;//认证
}
