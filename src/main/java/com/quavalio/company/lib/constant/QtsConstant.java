/*
 * Gathers the push message type strings and a few web addresses. The push types are public static
 * final, so they are compile-time constants that switch statements can use. JOB_REFRESH_RULES and
 * the two URL fields are plain mutable statics, so code elsewhere can overwrite them at run time.
 * The URLs take QuanovanHost.HOST_URL's value when the class initializes, so a host change after
 * that does not reach them.
 */
package com.quavalio.company.lib.constant;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;

/**
 * Push message types and the legacy-path URLs of the lib.
 */
public class QtsConstant {

    public static final String PUSH_NOTIFICATION_TEMPLATE = "NOTIFICATION_TEMPLATE";
    public static final String PUSH_COMPANY_VERIFY_PASS = "COMPANY_VERIFY_PASS";
    public static final String PUSH_COMPANY_VERIFY_FAIL = "COMPANY_VERIFY_FAIL";
    public static final String PUSH_NEW_SIGN_UP = "NEW_SIGN_UP";
    public static final String REMIND_COMPANY_PAY = "REMIND_COMPANY_PAY";
    public static final String PUSH_CANCEL_SIGN_UP = "CANCEL_SIGN_UP";
    public static final String PUSH_REMIND_COMPANY_ADMIT = "REMIND_COMPANY_ADMIT";
    public static final String PART_JOB_APPLY_EXPIRED_REMIND = "PART_JOB_APPLY_EXPIRED_REMIND";
    public static final String CONFIRM_TO_WORK = "CONFIRM_TO_WORK";
    public static final String PUSH_TO_CANCEL = "TO_CANCEL";
    public static final String PART_JOB_VERIFY_PASS = "PART_JOB_VERIFY_PASS";
    public static final String PUSH_PART_JOB_VERIFY_FAIL = "PART_JOB_VERIFY_FAIL";
    public static final String SALES_INVITATION_BUY = "SALES_INVITATION_BUY";
    public static final String PUSH_LINK_TEMPLATE = "LINK_TEMPLATE";
    public static final String PUSH_COMPANY_ACCOUNT_BLACK = "COMPANY_ACCOUNT_BLACK";
    public static final String PUSH_COMPANY_ACCOUNT_WHITE = "COMPANY_ACCOUNT_WHITE";
    public static final String MEMBER_COMBO_GOODS_SELLS_LACK = "MEMBER_COMBO_GOODS_SELLS_LACK";

    /**
     * 职位刷新规则文案，由配置下发
     */
    public static String JOB_REFRESH_RULES = "";

    /**
     * 速招订单详情
     */
    public static String USER_SPEED_ORDER_DETAIL = QuanovanHost.HOST_URL + "prometheus/speedInduction/detail";

    /**
     * 接口预警图片验证码校验
     */
    public static String API_WARNNING_VERIFY = QuanovanHost.HOST_URL + "accountCenter/legal/image/code/verify";
}
