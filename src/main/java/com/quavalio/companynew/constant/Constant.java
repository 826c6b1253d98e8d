/*
 * Holds shared string codes that other code compares against: audit, job and order statuses,
 * deposit methods, push message types, slider types, account roles, bill types and settlement
 * modes. It also holds action strings for in-app broadcasts, integer codes for list changes and
 * item positions, and two web page addresses. Some pairs share a value: AUDIT_FAIL and
 * JOB_AUDIT_FAIL, TO_CANCEL and PUSH_TO_CANCEL, TO_CONFIRM and PUSH_TO_CONFIRM, OTHER and
 * BILL_TYPE_OTHER, BROADCAST_PAYED and UPDATEMESSAGEUI. A string comparison cannot tell these
 * apart, so the context decides which meaning applies.
 */
package com.quavalio.companynew.constant;

/**
 * Has only static members, read as Constant.NAME without an instance. Final String and int fields
 * are compile-time constants copied into the classes that use them. The other fields are read at
 * run time.
 */
public class Constant {

    /**
     * Fixed web page addresses. Because they are final and inlined, changing one means rebuilding
     * every class that reads it.
     */
    public static final String PRIVACY_PROTOCOL_INTRODUCTION = "http://www.company.example/pages/userAgreement/html/ysxy.html";
    public static final String ISSUE_PROTOCOL = "http://www.company.example//pages/userAgreement/html/jzfbxy.html ";
    //未提交审核
    public static String NO_SUBMIT = "NO_SUBMIT";
    //审核中
    public static String AUDITING = "AUDITING";
    //审核通过
    public static String AUDIT_SUCCESS = "AUDIT_SUCCESS";
    //审核不通过/被拉黑
    public static String AUDIT_FAIL = "AUDIT_FAIL";


    //其他
    public static String OTHER = "OTHER";

    /**
     * 兼职单状态
     */
    //正在招募/兼职中（招聘时间未到）
    public static String JOB_ONGOING = "ONGOING";
    //暂停招募
    public static String JOB_SUSPENDED = "SUSPENDED";
    //已结束(逻辑删除）
    public static String JOB_FINISHED = "FINISHED";
    //审核不通过
    public static String JOB_AUDIT_FAIL = "AUDIT_FAIL";

    //兼职单日期类型
    //长线兼职
    public static String JOB_DATE_LONG_TERM = "LONG_TERM";
    //短期兼职
    public static String JOB_DATE_SHORT_TERM = "SHORT_TERM";

    /**
     * 保证金缴纳方式
     */
    //支付宝钱包
    public static String DEPOSITWAY_ALIPAY_WALLET = "ALIPAY_WALLET";
    //银联
    public static String DEPOSITWAY_UNION_PAY = "UNION_PAY";

    /**
     * 兼职订单状态
     */
    //待录取
    public static String TO_ACCEPT = "TO_ACCEPT";
    //提示商家录取
    public static String REMIND_COMPANY = "REMIND_COMPANY";
    //已录取
    public static String ALREADY_ACCEPT = "ALREADY_ACCEPT";
    //已接受岗位
    public static String TO_WORK = "TO_WORK";

    /*
    *
    * 取消录取弹窗
    * */
    public static String CANCEL_ACCEPT = "";
    //已上工
    public static String ALREADY_WORK = "ALREADY_WORK";
    //待结算
    public static String TO_SETTLEMENT = "TO_SETTLEMENT";
    //已结算
    public static String ALREADY_SETTLEMENT = "ALREADY_SETTLEMENT";
    //待评价
    public static String TO_EVALUATION = "TO_EVALUATION";
    //已评价
    public static String ALREADY_EVALUATION = "ALREADY_EVALUATION";
    //完成评价
    public static String COMPLETE_EVALUATION = "COMPLETE_EVALUATION";
    //完成工作
    public static String COMPLETE = "COMPLETE";
    //未报名审核通过失败
    public static String APPLY_PASS_FAIL = "APPLY_PASS_FAIL";
    //未录取
    public static String APPLY_FAIL = "APPLY_FAIL";
    //长时间未付款自动取消
    public static String TO_CANCEL = "TO_CANCEL";
    //商家长时间未付款弹窗
    public static String TO_CONFIRM = "TO_CONFIRM";
    //兼职长时间未付款商家弹窗
    public static String REMIND_COMPANY_PAY = "REMIND_COMPANY_PAY";
    //工作已取消
    public static String CANCEL = "CANCEL";
    //已违约
    public static String DEFAULTED = "DEFAULTED";

    /**
     * Action strings for reloading lists. The two values differ, so matching on the action string
     * keeps one reload from setting off the other.
     */
    public static String ReloadWLQ = "com.sunny.ReloadWLQ";
    public static String ReloadYWC = "com.sunny.ReloadYWC";
    public static String HomeTakeSelect = "com.sunny.HomeTakeSelect";
    /**
     * Final, and its value matches its name.
     */
    public static final String AFTER_PAY_REFRESH_SIGN_UI = "AFTER_PAY_REFRESH_SIGN_UI";
    /**
     * Has the same value as UPDATEMESSAGEUI, so a listener for either one also gets events sent
     * under the other name.
     */
    public static final String BROADCAST_PAYED = "updatemessageui";
    public static String UpdateHomeMeLogoBroadcast = "com.sunny.UpdateHomeMeLogoBroadcast";
    public static String UpdateTakeMessageCount = "com.sunny.UpdateTakeMessageCount";


    public static String WaitProcessBroadcast = "com.sunny.waitProcessBroadcast";

    /**
     * Push message type codes. Each value drops the PUSH_ prefix, so incoming payloads are matched
     * on the value; for example, PUSH_NEW_SIGN_UP equals NEW_SIGN_UP.
     */
    public static String PUSH_COMPANY_VERIFY_PASS = "COMPANY_VERIFY_PASS";
    public static String PUSH_COMPANY_VERIFY_FAIL = "COMPANY_VERIFY_FAIL";
    public static String PUSH_NEW_SIGN_UP = "NEW_SIGN_UP";
    public static String CONFIRM_TO_WORK = "CONFIRM_TO_WORK";
    public static String PUSH_CANCEL_SIGN_UP = "CANCEL_SIGN_UP";
    public static String PUSH_REMIND_COMPANY_ADMIT = "REMIND_COMPANY_ADMIT";
    //长时间未付款
    public static String PUSH_TO_CANCEL = "TO_CANCEL";
    /**
     * Has the same value as the order status TO_CONFIRM, just as PUSH_TO_CANCEL equals TO_CANCEL.
     * One string therefore serves as both a push type and an order status.
     */
    public static String PUSH_TO_CONFIRM = "TO_CONFIRM";
    /**
     * 兼职审核未通过过期未处理通知（长期兼职，智能审核未通过）
     */
    public static String PART_JOB_APPLY_EXPIRED_REMIND = "PART_JOB_APPLY_EXPIRED_REMIND";
    //兼职发布成功审核通过
    public static String PART_JOB_VERIFY_PASS = "PART_JOB_VERIFY_PASS";
    /**
     * The value drops the PUSH_ prefix. By contrast, PART_JOB_VERIFY_PASS just above has a field
     * name that matches its value.
     */
    public static String PUSH_PART_JOB_VERIFY_FAIL = "PART_JOB_VERIFY_FAIL";
    //跳转到web链接消息
    public static String PUSH_LINK_TEMPLATE = "LINK_TEMPLATE";

    /**
     * 企业弹窗
     */
    public static String PUSH_COMPANY_ACCOUNT_BLACK = "COMPANY_ACCOUNT_BLACK";
    /**
     * Pairs with PUSH_COMPANY_ACCOUNT_BLACK, and its value also lacks the PUSH_ prefix.
     */
    public static String PUSH_COMPANY_ACCOUNT_WHITE = "COMPANY_ACCOUNT_WHITE";

    /**
     * More reload action strings, in the same com.sunny form as the ones above.
     */
    public static String ReloadManagerDLQ = "com.sunny.ReloadManagerDLQ";
    public static String ReloadManagerDGZ = "com.sunny.ReloadManagerDGZ";
    public static String ReloadManagerDPJ = "com.sunny.ReloadManagerDPJ";
    //刷新缴费
    public static String RELOADTOPAY = "com.qtscompany.RELOADTOPAY";

    //    单例控制EB广播类型
    public static String HomeManagerSelect = "com.sunny.ManagerSelect";
    public static String ReturnLocationAddr = "com.sunny.LocationBroadcast";
    public static String ReleaseParttimeSuccess = "com.sunny.ReleaseParttimesUCCESS";
    public static String RefrashHomeMangerData = "com.company.homeMangerRefrash";
    //    Token登录时间戳过期码
    public static int TokenTimeOut = 4004;
    /**
     * Login and logout use separate action strings, so a listener must register for each one to
     * see both events.
     */
    public static String LoginBroadcast = "com.sunny.LoginBroadcast";
    public static String LogoutBroadcast = "com.sunny.LogoutBroadcast";
    public static String ReleasePartjob = "com.sunny.releasePartjob";
    /**
     * Uses a different namespace from the com.sunny actions, so it matches only broadcasts sent
     * with this exact string.
     */
    public static String HUANXIN_NEW_MSG_ALERT_BROADCAST = "com.easemob.chatuidemo.newMsgAlert";
    //    审核状态变更
    public static String LoadAudit = "com.sunny.loadaudit";
    /**
     * Same value as BROADCAST_PAYED.
     */
    public static final String UPDATEMESSAGEUI = "updatemessageui";
    /**
     * 圈子右上角红点提示刷新
     */
    public static final String REFRASH_MAIN_MESS_COUNT = "REFRASH_MAIN_MESS_COUNT";
    /**
     * 圈子右上角红点提示刷新（外部）
     */
    public static final String REFRASH_MAIN_MESS_COUNT_OUR = "REFRASH_MAIN_MESS_COUNT_OUT";


    public static String refreshStuApply = "com.sunny.refreshStuApply";

    public static String HomeManagerChangeStatus = "com.sunny.HomeManagerChangeStatus";
    //        登录4004
    public static final String LOGIN_4004 = "LOGIN_4004";
    /****
     *  对应的广告类型
     */

    public static final String SLIDER_TYPE_COMPANY_INDEX = "COMPANY_INDEX";
    /**
     * Slider type codes. They are all distinct, so a switch over them needs one case per type.
     */
    public static final String SLIDER_TYPE_STATIC_WEB = "STATIC_WEB";
    public static final String SLIDER_TYPE_SHARE_WEB = "SHARE_WEB";
    public static final String SLIDER_TYPE_SPECIFIED_APP_PAGE = "SPECIFIED_APP_PAGE";
    /**
     * Differs from SLIDER_TYPE_SPECIFIED_APP_PAGE, so code that handles specified app pages has to
     * test both values.
     */
    public static final String SLIDER_TYPE_SPECIFIED_APP_PAGE2 = "JUMP_SPECIFIED_APP_PAGE";
    /***************根据类型分***********************/
    //父账号
    public static final String ACCOUNT_ROLE_FATHER = "FATHER_ACCOUNT";
    //子账号
    public static final String ACCOUNT_ROLE_CHILD = "CHILD_ACCOUNT";

    /**************根据返回结果分******************/
    //详情返回结果
    public static final int DETAIL_RESULT = 100;

    //增加
    public static final int ADD_ITEM = 0;
    //修改
    public static final int CHANGE_ITEM = 1;
    //删除
    public static final int REMOVE_ITEM = 2;

    //入账
    public static final String BILL_TYPE_DEPOSIT = "DEPOSIT";
    //支出
    public static final String BILL_TYPE_PAYMENT = "PAYMENT";
    //其他
    public static final String BILL_TYPE_OTHER = "OTHER";

    /**
     * 结算方式
     */
    //线上结算
    public static final String ALREADY_SETTLEMENT_ONLINE = "ALREADY_SETTLEMENT_ONLINE";
    //线下结算
    public static final String ALREADY_SETTLEMENT_OFFLINE = "ALREADY_SETTLEMENT_OFFLINE";


    /**
     * Position values that equal their ordinal word, from 0 to 7; for example, ITEM_VALUE_THIRD is
     * 3. ITEM_VALUE_ZERO to ITEM_VALUE_SECOND hold the same numbers as ADD_ITEM, CHANGE_ITEM and
     * REMOVE_ITEM.
     */
    public static final int ITEM_VALUE_ZERO = 0;
    public static final int ITEM_VALUE_FIRST = 1;
    public static final int ITEM_VALUE_SECOND = 2;
    public static final int ITEM_VALUE_THIRD = 3;
    public static final int ITEM_VALUE_FOURTH = 4;
    public static final int ITEM_VALUE_FIFTH = 5;
    public static final int ITEM_VALUE_SIXTH = 6;
    public static final int ITEM_VALUE_SEVENTH = 7;
}
