package com.quavalio.company.lib.constant;

/**
 * Most status codes here are Strings, so compare them with equals rather than ==. Codes with the
 * same digit mean different things in different groups.
 */
public class ValueConstants {

    /**
     * These match the text that Boolean.toString produces and that Boolean.parseBoolean accepts.
     */
    /**
     * The speed-rate bubble's tip, set by the home queue.
     */
    public static String rateTip = "";
    /**
     * Whether the rate tip stays shown on the speed-up detail and on the point card recharge screen
     * (ExchangeRateTipHelper); closing the tip there turns it off for the rest of the session.
     */
    public static boolean accelerateDetailActivityOpen = true;
    public static boolean myPointCardActivityOpen = true;

    public static final String BOOLEAN_STR_YES = "true";
    public static final String BOOLEAN_STR_NO = "false";

    /**
     * Request codes run from 100 to 106 and are all distinct, so a single result handler can tell
     * which request returned.
     */
    public static final int REQUEST_CODE_LOGIN = 100;
    public static final int REQUEST_CODE_LOGIN_SET_PASS = 101;
    public static final int REQUEST_CODE_FORGET_PASS = 102;
    public static final int REQUEST_CODE_FORGET_RESET_PASS = 103;
    public static final int REQUEST_CODE_SETTING_ACCOUNT = 104;
    public static final int REQUEST_CODE_SETTING_ACCOUNT_CHANGE_CHARGER = 105;
    public static final int REQUEST_CODE_VAT_INFO = 106;
    public static final int SALARY_TYPE_MONEY = 1;
    public static final int SALARY_TYPE_BEAN = 2;
    public static final int CPC_STATUS_DISABLE = 1;
    public static final int CPC_STATUS_ENABLE_ON = 2;
    public static final int CPC_STATUS_ENABLE_OFF = 3;
    public static final int CPC_STATUS_SUSPEND = 4;

    /**
     * 认证来源
     */
    public static final int AUTH_FROM_WHERE_NO_AUTH_PART_JOB_ITEM = 1;// 未认证的岗位列表
    public static final int AUTH_FROM_WHERE_FIRST_PUBLISH_SUCCESS = 2;// 首次发布成功


    /**
     * "1" here means not verified, while AccountAuthStatus uses "1" for success. Always check a
     * code against the group it came from.
     */
    public static class Authenticate {

        public static final String OTHER = "0";//异常
        public static final String NO = "1";//未认证
        public static final String ING = "2";//审核中
        public static final String SUCCESS = "3";//认证成功
        public static final String FAIL = "4";//认证失败
    }

    public static class AccountRole {

        /**
         * Here "0" means abnormal, but in AccounOrgRole "0" is an ordinary account.
         */
        public static final String OTHER = "0";//异常
        public static final String MAIN = "1";//主账号
        public static final String SUB = "2";//子账号
    }

    public static class AccounOrgRole {

        public static final String NORMAL_ACCOUNT = "0";//原账号
        public static final String ADMIN_MAIN = "1";//主账号
        public static final String ADMIN_SUB = "2";//管理员子账号
        public static final String ACCOUNT_SUB = "3";//普通子账号
    }

    /**
     * This numbering differs from Authenticate: "0" is not verified and "3" is failed. The two
     * groups must not be mixed.
     */
    public static class AccountAuthStatus {
        public static final String AUTH_NO = "0";//未认证
        public static final String AUTH_SUCCESS = "1";//认证成功
        public static final String AUTH_ING = "2";//认证中
        public static final String AUTH_FAILED = "3";//认证失败
        public static final String AUTH_FREE = "4";//认证免费
    }

    public static class CompanyType {
        public static final String OTHERS = "0";//异常
        public static final String ENTERPRISE = "1";//企业
        public static final String PERSON = "2";//个人
        public static final String OPEN_PLATFORM = "3";//开放平台
    }

    /**
     * The codes run from "0" to "7" as strings, so they must be compared as strings and not parsed
     * and ordered.
     */
    public static class BondStatus {
        public static final String COMPANY_MARGIN_STATUS_OTHERS = "0";//异常
        public static final String COMPANY_MARGIN_STATUS_NOT_PAY = "1";//未支付
        public static final String COMPANY_MARGIN_STATUS_PAY_ING = "2";//支付中
        public static final String COMPANY_MARGIN_STATUS_PAY_SUCCESS = "3";//支付成功
        public static final String COMPANY_MARGIN_STATUS_PAY_FAILED = "4";//支付失败
        public static final String COMPANY_MARGIN_STATUS_REFUND_ING = "5";//退款中
        public static final String COMPANY_MARGIN_STATUS_ALREADY_REFUNDED = "6";//已退款
        public static final String COMPANY_MARGIN_STATUS_APPLY_REFUND = "7";//申请退款中
    }

    public interface AliVerify {
        //0未提交 1成功 2失败
        int NO_SUBMIT = 0;
        int SUCCESS = 1;
        int FAIL = 2;
    }

    /**
     * 企业等级
     */
    public static final int COMPANY_LEVEL_OTHERS = 0;
    /**
     * COMPANY_LEVEL_OTHERS is 0, so an unset int field falls into that level.
     */
    public static final int COMPANY_LEVEL_NORMAL = 1;//普通企业
    public static final int COMPANY_LEVEL_FAMOUS = 2;//知名企业

    /**
     * No constant has the value 3, and FINISH is 4, so code must not derive FINISH as PAY + 1.
     */
    public static class INVOICE_APPLY_STATUS {

        public final static int PENDING = 0;
        public final static int PROCESSING = 1;
        public final static int PAY = 2;
        public final static int FINISH = 4;

    }

}
