/*
 * Holds the string keys used across the app. Some are short camelCase names such as "userId" or
 * "partJobId"; most are KEY_ names whose value repeats the constant's own name. The class has only
 * public static final String fields and no methods, so it keeps no state and needs no call order.
 * As compile-time constants, the values are copied into every class that uses them, so a changed
 * value takes effect only after those classes are recompiled. A key that names stored data also
 * stops finding anything saved under its old string once its value changes.
 */
package com.quavalio.company.lib.constant;

/**
 * 存放KEY 值
 */

public class KeyConstants {

    /**
     * These first values are short lower-camel strings rather than copies of the constant name, so
     * writer and reader must agree on this exact spelling, case included.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_VERIFY_CODE = "verifyCode";
    public static final String KEY_USER_MOBILE = "mobile";
    /**
     * Holds the same string, "UserLoginEntity", as KEY_SHOW_IMAGE further down, so both constants
     * address one and the same entry wherever they serve as keys.
     */
    public static final String KEY_LOGIN_BEAN = "UserLoginEntity";
    /**
     * sp keys
     */
    public static final String KEY_USER_PUSH_CLIENT_ID = "KEY_USER_PUSH_CLIENT_ID";//推送
    public static final String KEY_USER_PUSH_DEFAULT_CLIENT_ID = "KEY_USER_PUSH_DEFAULT_CLIENT_ID";//是否采用默认的推送IP
    //IM相关
    /**
     * 云通讯收信账号-手机号
     */
    public static final String KEY_CHAT_ACCOUNT = "TIMAccount";
    /**
     * 云通讯通过预发接口生成临时密码
     */
    public static final String KEY_CHAT_PASSWORD = "TIMPassword";
    public static final String KEY_USER_IM_CONTACT_PHONE = "IM_CONTACT_PHONE";
    public static final String KEY_USER_IM_CONTACT_WECHAT = "IM_CONTACT_WECHAT";
    /**
     * The _DEFAULT keys are separate strings from the plain phone and wechat keys above, so values
     * stored under them stay apart from the plain ones.
     */
    public static final String KEY_USER_IM_CONTACT_PHONE_DEFAULT = "IM_CONTACT_PHONE_DEFAULT";
    public static final String KEY_USER_IM_CONTACT_WECHAT_DEFAULT = "IM_CONTACT_WECHAT_DEFAULT";
    //用户
    public static final String KEY_USER_MESSAGE_LAST_SYSTEM_ID = "KEY_USER_MESSAGE_LAST_SYSTEM_ID";
    public static final String KEY_USER_COMPANY_ID = "KEY_USER_COMPANY_ID";
    public static final String KEY_USER_COMPANY_NAME = "KEY_USER_COMPANY_NAME";
    /**
     * KET_ is the spelling of both the name and the value for this group, so a lookup spelled
     * "KEY_COMPANY_LOGO" does not match the entry written under this key.
     */
    public static final String KET_COMPANY_LOGO = "KET_COMPANY_LOGO";
    public static final String KET_COMPANY_TYPE = "KET_COMPANY_TYPE";
    public static final String KET_USER_HEAD_IMG = "KET_USER_HEAD_IMG";
    public static final String KET_PAY_PWD_IS_SETTING = "KET_PAY_PWD_IS_SETTING";
    public static final String KET_PAY_QTPAY_BANLANCE = "KET_PAY_QTPAY_BANLANCE";
    public static final String KET_COMPANY_EMAIL = "KET_COMPANY_EMAIL";
    public static final String KEY_USER_EMAIL_AUTH = "KEY_USER_EMAIL_AUTH"; //0-未发送验证邮件 1-验证邮件已经发送，但是未验证 2-已经验证
    public static final String KEY_USER_LOCATION_LONGITUDE = "KEY_USER_LOCATION_LONGITUDE";
    /**
     * Longitude and latitude live under two separate keys, so they describe one point only when
     * both are written together.
     */
    public static final String KEY_USER_LOCATION_LATITUDE = "KEY_USER_LOCATION_LATITUDE";
    public static final String KEY_USER_TOWN = "KEY_USER_TOWN";
    public static final String KEY_USER_TOWN_ID = "KEY_USER_TOWN_ID";
    public static final String KEY_USER_AUTH_INFO = "KEY_USER_AUTH_INFO";
    public static final String KEY_USER_COMPANY_AUTH_FILL_INFO = "KEY_USER_COMPANY_AUTH_FILL_INFO";
    public static final String KEY_USER_LOGIN_INFO = "KEY_USER_LOGIN_INFO";
    public static final String KEY_USER_CHARGE_NAME = "KEY_USER_CHARGE_NAME";
    public static final String KEY_LAST_LOGIN_ACCOUNT = "KEY_LAST_LOGIN_ACCOUNT";
    public static final String KEY_LAST_USER_MOBILE = "KEY_LAST_USER_MOBILE";
    public static final String KEY_USER_MESSAGE_UNREAD_COUNT = "KEY_USER_MESSAGE_UNREAD_COUNT";
    public static final String KEY_RESUME_JOB_LIST_HINT_SHOW = "KEY_RESUME_JOB_LIST_HINT_SHOW";
    public static final String KEY_USER_PRIVACY_SHOW = "KEY_USER_PRIVACY_SHOW";
    public static final String KEY_USER_COMPANY_BOND_STATUS = "KEY_USER_COMPANY_BOND_STATUS";
    public static final String KEY_USER_AUTH_BOND_STATUS = "KEY_USER_AUTH_BOND_STATUS";
    public static final String KEY_USER_AREA_ID = "KEY_USER_AREA_ID";
    public static final String KEY_USER_REAL_TOWN_ID = "KEY_USER_REAL_TOWN_ID";
    public static final String KEY_USER_REAL_ADDRESS = "KEY_USER_REAL_ADDRESS";
    public static final String KEY_USER_COMPANY_ADDRESS ="KEY_USER_COMPANY_ADDRESS";
    /**
     * Differs from KEY_USER_AUTH_SUCCESS_DIALOG_SHOWN below only by the trailing N, yet the
     * strings are distinct, so the two address different entries.
     */
    public static final String KEY_USER_AUTH_SUCCESS_DIALOG_SHOW = "KEY_USER_AUTH_SUCCESS_DIALOG_SHOW";
    public static final String KEY_USER_FINISH_INDUSTRY = "KEY_USER_FINISH_INDUSTRY";
    public static final String KEY_USER_LAST_SHOW_POPUP = "KEY_USER_LAST_SHOW_POPUP";
    public static final String KEY_USER_GUIDE_FIRST_SHOW = "KEY_USER_GUIDE_FIRST_SHOW";
    public static final String KEY_USER_CONTACTS_FILL_DOT_SHOW = "KEY_USER_CONTACTS_FILL_DOT_SHOW";
    public static final String KEY_USER_INVOICE_RATE_HELP = "KEY_USER_INVOICE_RATE_HELP";
    public static final String KEY_USER_PUBLISHED_JOB = "KEY_USER_PUBLISHED_JOB";
    public static final String KEY_USER_TO_AUTH_DIALOG_SHOW = "KEY_USER_TO_AUTH_DIALOG_SHOW";
    public static final String KEY_USER_AUTH_SUCCESS_DIALOG_SHOWN = "KEY_USER_AUTH_SUCCESS_DIALOG_SHOWN";
    public static final String KEY_USER_AUTH_FAILED_DIALOG_SHOWN = "KEY_USER_AUTH_FAILED_DIALOG_SHOWN";
    public static final String KEY_USER_AUDITING_DIALOG_SHOWN = "KEY_USER_AUDITING_DIALOG_SHOWN";
    public static final String KEY_USER_RESIDUE_VALUE = "KEY_USER_RESIDUE_VALUE";
    public static final String KEY_USER_TO_ZHI_MA_CREDIT_DIALOG_SHOW = "KEY_USER_TO_ZHI_MA_CREDIT_DIALOG_SHOW";
    public static final String KEY_USER_AUTHENTICATED = "KEY_USER_AUTHENTICATED";
    public static final String KEY_USER_IS_PUBLISH_PART_JOB = "KEY_USER_IS_PUBLISH_PART_JOB";
    /**
     * ValueConstants holds string codes in AccountRole, AccounOrgRole and AccountAuthStatus whose
     * names match these keys, but nothing in this class ties a key to those codes.
     */
    public static final String KEY_USER_ACCOUNT_ROLE = "KEY_USER_ACCOUNT_ROLE";
    public static final String KEY_USER_ACCOUNT_ORG_ROLE = "KEY_USER_ACCOUNT_ORG_ROLE";
    public static final String KEY_USER_ACCOUNT_AUTHENTICATED = "KEY_USER_ACCOUNT_AUTHENTICATED";
    public static final String KEY_USER_ACCOUNT_ID = "KEY_USER_ACCOUNT_ID";
    /**
     * Unlike its neighbours, this value does not repeat the constant's name, so a match must use
     * "speedInductionId" itself.
     */
    public static final String USER_SPEED_ORDER_ID = "speedInductionId";
    public static final String KEY_COMMON_LEAD_AUTH_INFO = "KEY_COMMON_LEAD_AUTH_INFO";
    /**
     * acache keys
     */
    public static final String KEY_ACACHE_APPLYFORMS_BUY_DIALOG_TIPS = "KEY_ACACHE_APPLYFORMS_BUY_DIALOG_TIPS";
    public static final String KEY_ACACHE_MEMBER_BUY_DIALOG_TIPS = "KEY_ACACHE_MEMBER_BUY_DIALOG_TIPS";
    public static final String KEY_ACACHE_CITY = "KEY_ACACHE_CITY";
    public static final String KEY_ACACHE_REGION = "KEY_ACACHE_REGION";
    public static final String KEY_ACACHE_CURRENT_DEPARTMENT_ID = "KEY_ACACHE_CURRENT_DEPARTMENT_ID";
    public static final String KEY_ACACHE_CURRENT_DEPARTMENT_NAME = "KEY_ACACHE_CURRENT_DEPARTMENT_NAME";
    public static final String KEY_ALL_CITY_UPDATE_TIME = "KEY_ALL_CITY_UPDATE_TIME";
    //发布信息
    public static final String KEY_USER_COMPANY_INDUSTRY_LIST = "KEY_USER_COMPANY_INDUSTRY_LIST";
    public static final String KEY_ACACHE_JOB_DETAIL_TIPS_SHOWN = "KEY_ACACHE_JOB_DETAIL_TIPS_SHOWN";
    //兼职招聘发布引导
    /**
     * 是否已经发布(包含草稿)
     */
    public static final String KEY_JOBS_IS_PUBLISH_JOBS = "KEY_JOBS_IS_PUBLISH_JOBS";
    /**
     * 是否是第一次发布(包含草稿、发布等有效状态)
     */
    public static final String KEY_JOBS_PUBLISH_FIRST = "KEY_JOBS_PUBLISH_FIRST";
    /**
     * 兼职招聘发布引导中使用的的ID
     */
    public static final String KEY_JOBS_PARTJOB_ID = "partJobId";
    /**
     * Shares "partJobTitle" with KEY_RESUME_JOB_LIST_TITLE, as KEY_JOBS_PARTJOB_ID shares
     * "partJobId" with KEY_RESUME_JOB_ID, so each pair reads and writes one entry.
     */
    public static final String KEY_JOBS_PARTJOB_TITLE = "partJobTitle";

    /**
     * 兼职招聘发布成功后完成成功页引导中数据
     */
    public static final String KEY_JOBS_PUBLISH_TIPS_DATA = "KEY_JOBS_PUBLISH_TIPS_DATA";
    /**
     * 招聘类型 0-兼职  1-小二 2-实习
     */
    public static final String KEY_JOB_INTROS_TYPE = "KEY_JOB_INTROS_TYPE";

    public static final String MEMBER_RIGHT_NOT_ENOUGH = "MEMBER_RIGHT_NOT_ENOUGH";
    /**
     * 简历合作
     */
    //是否展示已开通会员但已过期弹窗
    public static final String KEY_MEMBER_EXPIRED_DIALGO_SHOWN_EXCLUSIVE = "KEY_MEMBER_EXPIRED_DIALGO_SHOWN_EXCLUSIVE";
    /**
     * The three expired-dialog keys differ only in their EXCLUSIVE, TRY and COMMON suffix, so each
     * kind keeps its own shown flag. The DIALGO spelling is part of both the name and the stored
     * string.
     */
    public static final String KEY_MEMBER_EXPIRED_DIALGO_SHOWN_TRY = "KEY_MEMBER_EXPIRED_DIALGO_SHOWN_TRY";
    public static final String KEY_MEMBER_EXPIRED_DIALGO_SHOWN_COMMON = "KEY_MEMBER_EXPIRED_DIALGO_SHOWN_COMMON";

    public static final String KEY_MEMBER_ALREADY_EXPIRED = "KEY_MEMBER_ALREADY_EXPIRED";

    public static final String KEY_PAY_HAVE_FIRST_COMBO = "KEY_PAY_HAVE_FIRST_COMBO";
    /**
     * 是否显示上一次打开的dialog
     */
    public static final String KEY_LAST_SHOW_DIALOG_DATE = "KEY_LAST_SHOW_DIALOG_DATE";
    //IM 聊天历史
    public static final String KEY_TIM_HISTORY = "KEY_TIM_HISTORY";

    /**
     * 登录成功后的数据实体
     */
    public static final String KEY_SHOW_IMAGE = "UserLoginEntity";

    public static final String KEY_PUSH_DATA = "KEY_PUSH_DATA";

    //用户在是否展示开关
    public static final String KEY_USER_NOTIFY_SETTING_OPEN_DIALOG = "KEY_USER_NOTIFY_SETTING_OPEN_DIALOG";
    public static final String KEY_USER_OPEN_COUNT = "KEY_USER_OPEN_COUNT";
    public static final String KEY_LAST_CONTACT_NAME = "KEY_LAST_CONTACT_NAME";
    public static final String KEY_LAST_CONTACT_PHONE_NUM = "KEY_LAST_CONTACT_PHONE_NUM";
    public static final String KEY_USER_PERSONAL_CENTER_INFO = "KEY_USER_PERSONAL_CENTER_INFO";
    public static final String KEY_QIYU_GROUP_ID = "KEY_QIYU_GROUP_ID";
    public static final String KEY_QIYU_STAFF_ID = "KEY_QIYU_STAFF_ID";
    public static final String KEY_USER_COMPANY_WHITE = "KEY_USER_COMPANY_WHITE";
    /**
     * A distinct string from KEY_USER_MESSAGE_UNREAD_COUNT, so the two unread counts are stored
     * apart and neither overwrites the other.
     */
    public static final String KEY_LOCAL_USER_MESSAGE_UNREAD_COUNT = "KEY_LOCAL_USER_MESSAGE_UNREAD_COUNT";
    public static final String KEY_USER_NEED_AUTH_ZMXY = "KEY_USER_NEED_AUTH_ZMXY";

    /**
     * RESUME------------------------------
     */
    public static final String KEY_RESUME_JOB_LIST_TITLE = "partJobTitle";
    /**
     * From here down the values carry no prefix ("index", "title", "orderId"). Any other key
     * spelled the same way in the same container therefore reads and writes the same entry.
     */
    public static final String KEY_RESUME_JOB_LIST_INDEX = "index";
    public static final String KEY_RESUME_JOB_LIST_SHOW_TYPE = "showType";
    public static final String KEY_RESUME_RECOMMEND_USER_ID = "recommendUserId";
    public static final String KEY_RESUME_RECOMMEND_TYPE = "recommendType";
    public static final String KEY_RESUME_REJECT_FROM = "rejectFrom";
    public static final String KEY_RESUME_JOB_ID = "partJobId";
    public static final String KEY_RESUME_DETAIL = "partJobApplyId";
    public static final String KEY_MAIN_SHOW_WHITCH_ITEM = "tabIndex";
    public static final String KEY_MAIN_WEBVIEW_SHARE_CONTENT = "shareContent";
    public static final String KEY_MAIN_WEBVIEW_SHARE_LOGO = "shareImage";
    public static final String KEY_MAIN_WEBVIEW_URL = "targetUrl";
    public static final String KEY_MAIN_WEBVIEW_TITLE = "title";
    public static final String KEY_INVITATION_ORDER_ID = "orderId";
    public static final String KEY_AUTH_FROM_WHERE = "KEY_AUTH_FROM_WHERE";//认证来自哪里
    public static final String KEY_COMPLAINT_ID = "complaintId";//投诉id 来自消息详情
}
