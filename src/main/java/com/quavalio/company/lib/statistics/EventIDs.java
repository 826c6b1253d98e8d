/*
 * Holds the string IDs that name the tracking events for each screen and action, grouped into
 * sections by the comment headers. Where a comment carries a [P] or [C] tag (either case), the
 * value starts with that letter. Most values are that letter plus seven digits: the first three
 * digits are shared by a section and the last four count up within it, as in C0030003 through
 * C0030022 for offline publishing. A few use a short four-character form of the letter plus three
 * digits, such as C032. The class has no state and no methods, so nothing depends on the order of
 * use.
 */
package com.quavalio.company.lib.statistics;

/**
 * Every member is a public static final String set from a literal. Java treats these as
 * compile-time constants and copies the values into each class that uses them. Changing a value
 * here therefore only takes effect in those classes once they are recompiled, and any existing
 * records keep the old ID.
 */
public class EventIDs {

    //----------------------app tab 页 埋点----------------------

    //app tab-消息[P]
    public static final String APP_TAB_MESSAGE_P = "P0040001";

    //app tab-我的[P]
    public static final String APP_TAB_ME_P = "P0050001";

    //app tab-校园[P]
    public static final String PART_JOB_ALL_P  = "P0020001";
    //app tab-校园-兼职中[P]
    public static final String PART_JOB_ING_P = "P0020002";

    //app tab-校园-已结束[P]
    public static final String PART_JOB_ED_P = "P0020003";

    //app tab-校园-兼职详情[P]
    public static final String PART_JOB_DETAIL_P = "P0020004";

    //常规职位列表点击菜单栏-快速招人按钮[P]
    public static final String JOB_LIST_MENU_SPEED_RECRUIT_BTN_P = "P0020015";

    //常规职位列表点击菜单栏-快速招人按钮[C]
    public static final String JOB_LIST_MENU_SPEED_RECRUIT_BTN_C = "C0020015";

    //职位详情点击菜单栏-快速招人按钮[P]
    public static final String JOB_DETAIL_SPEED_RECRUIT_BTN_P = "P0020016";

    //职位详情点击菜单栏-快速招人按钮[C]
    public static final String JOB_DETAIL_SPEED_RECRUIT_BTN_C = "C0020016";

    //app tab-校园-发布兼职[C]
    public static final String PART_JOB_PUBLISH_C = "C0030001";

    //app tab-校园-发布兼职-关闭[C]
    public static final String PART_JOB_PUBLISH_CLOSE_C = "C0030002";

    //企业未认证情况下，点击兼职tab--发布兼职[C]
    public static final String PART_JOB_AUTH_NOT_SUCCESS_PUBLISH_C = "C0030043";

    //企业未认证情况下，点击兼职tab--发布兼职成功[C]
    public static final String PART_JOB_AUTH_NOT_SUCCESS_PUBLISH_SUCCESS_C = "C0030044";

    //职位列表-群发提醒[C]
    public static final String JOB_MSG_GROUP_C = "C0020002";


    //----------------------职位列表-----------------------

    //职位列表-处理[C]
    public static final String JOB_DEAL_C = "C0020001";

    //职位列表-刷新加权[C]
    public static final String JOB_REFRESH_WEGHIT_C = "C0020003";

    //职位列表-更多[C]
    public static final String JOB_MORE_C = "C0020004";

    //职位列表-发薪[C]
    public static final String JOB_PAY_SALARY_C = "C0020005";

    //职位列表-更多-群发提醒[C]
    public static final String JOB_MORE_MSG_GROUP_C = "C0020006";

    //职位列表-更多-短信[C]
    public static final String JOB_MORE_SHORT_MSG = "C0020007";

    //职位列表-更多-导出简历[C]
    public static final String JOB_MORE_OUT_RESUME = "C0020008";

    //职位列表-更多-重新发布[C]
    public static final String JOB_MORE_REPUBLISH = "C0020009";

    //职位列表-更多-暂停[C]
    public static final String JOB_MORE_PAUSE = "C0020010";

    //职位列表-更多-停止[C]
    public static final String JOB_MORE_STOP = "C0020011";

    //职位列表-去认证[C]
    public static final String JOB_LIST_TO_AUTH = "C0020012";

    //职位列表-去认证-提交[C]
    public static final String JOB_LIST_TO_AUTH_SUBMIT = "C0020013";

    //职位列表顶部状态栏[C]
    public static final String JOB_LIST_TOP_STATUS_BAR_C = "C032";

    //职位列表顶部状态栏[P]
    public static final String JOB_LIST_TOP_STATUS_BAR_P = "P032";


    //----------------------发布成功提示---------------------

    public static final String JOB_PUBLISH_SUCCESS_TIPS_P= "P0360001";

    //发布成功提示按钮[C]
    public static final String JOB_PUBLISH_SUCCESS_TIPS_BTN_C = "C037";

    /**
     * This is the page form of the button ID above. It shares the short group-only form and the
     * number 037 with C037, so the pair differs only in the leading letter.
     */
    public static final String JOB_PUBLISH_SUCCESS_TIPS_BTN_P = "P037";


    //----------------------发布职位-----------------------

    //发布职位页前缀
    public static final String PUBLISH_JOB_PAGE_PRE = "P038000";

    //线下职位
    public static final String PUBLISH_OFFLINE_C = "C0030003";
    /**
     * The offline publish clicks take consecutive numbers in group 003 with no gaps, from C0030003
     * to C0030022, which is twenty IDs. The online block starts right after them at C0030023. A
     * new offline field cannot reuse the next number without clashing with PUBLISH_ONLINE_C.
     */
    public static final String PUBLISH_OFFLINE_JOB_DATE_C = "C0030004";
    /**
     * Short and long are the two offline duration choices, at 0005 and 0006. Only the long choice
     * has the six numbered options that follow.
     */
    public static final String PUBLISH_OFFLINE_SHORT_C = "C0030005";
    public static final String PUBLISH_OFFLINE_LONG_C = "C0030006";
    /**
     * FIRST through SIXTH map to C0030007 through C0030012 in order. The online set uses the same
     * ordinals at C0030025 through C0030030, so each offline option is 18 lower than its online
     * match, for example 0007 and 0025.
     */
    public static final String PUBLISH_OFFLINE_LONG_FIRST_C = "C0030007";
    public static final String PUBLISH_OFFLINE_LONG_SECOND_C = "C0030008";
    public static final String PUBLISH_OFFLINE_LONG_THIRD_C = "C0030009";
    public static final String PUBLISH_OFFLINE_LONG_FOURTH_C = "C0030010";
    public static final String PUBLISH_OFFLINE_LONG_FIFTH_C = "C0030011";
    public static final String PUBLISH_OFFLINE_LONG_SIXTH_C = "C0030012";
    /**
     * The general time click comes first at 0013, followed by the start and end time clicks at
     * 0014 and 0015.
     */
    public static final String PUBLISH_OFFLINE_TIME_C = "C0030013";
    public static final String PUBLISH_OFFLINE_START_TIME_C = "C0030014";
    public static final String PUBLISH_OFFLINE_END_TIME_C = "C0030015";
    /**
     * The location click and the use-my-location click are adjacent, at 0016 and 0017. The online
     * block repeats this pair at 0032 and 0033.
     */
    public static final String PUBLISH_OFFLINE_LOCATION_C = "C0030016";
    public static final String PUBLISH_OFFLINE_MY_LOCATION_C = "C0030017";
    /**
     * Salary, salary unit and salary form take 0018 to 0020. The online block has the same three
     * at 0035 to 0037.
     */
    public static final String PUBLISH_OFFLINE_SALARY_C = "C0030018";
    public static final String PUBLISH_OFFLINE_SALARY_UNIT_C = "C0030019";
    public static final String PUBLISH_OFFLINE_SALARY_FORM_C = "C0030020";
    /**
     * Preview and publish close the offline click block at 0021 and 0022.
     */
    public static final String PUBLISH_OFFLINE_PREVIEW_C = "C0030021";
    public static final String PUBLISH_OFFLINE_PUBLISH_C = "C0030022";
    /**
     * Page views in group 003 run on their own counter. It is separate from the click counter, so
     * P0030001 and C0030001 both exist with different meanings. Offline takes P0030001 and
     * P0030002, and online continues with 0003 and 0004.
     */
    public static final String PUBLISH_OFFLINE_P = "P0030001";
    public static final String PUBLISH_OFFLINE_SUCCESS_P = "P0030002";

    //线上职位
    public static final String PUBLISH_ONLINE_C = "C0030023";
    /**
     * The online flow has no short or long choice. Its date click at 0024 is followed directly by
     * the six ordinal options.
     */
    public static final String PUBLISH_ONLINE_DATE_C = "C0030024";
    public static final String PUBLISH_ONLINE_LONG_FIRST_C = "C0030025";
    public static final String PUBLISH_ONLINE_LONG_SECOND_C = "C0030026";
    public static final String PUBLISH_ONLINE_LONG_THIRD_C = "C0030027";
    public static final String PUBLISH_ONLINE_LONG_FOURTH_C = "C0030028";
    public static final String PUBLISH_ONLINE_LONG_FIFTH_C = "C0030029";
    public static final String PUBLISH_ONLINE_LONG_SIXTH_C = "C0030030";
    public static final String PUBLISH_ONLINE_TIME_C = "C0030031";
    public static final String PUBLISH_ONLINE_LOCATION_C = "C0030032";
    public static final String PUBLISH_ONLINE_MY_LOCATION_C = "C0030033";
    /**
     * Limiting the location exists only in the online block. That extra ID plus the three missing
     * offline-only clicks (short, long and start/end time) give online 17 IDs, C0030023 to
     * C0030039, against twenty for offline.
     */
    public static final String PUBLISH_ONLINE_LIMIT_LOCATION_C = "C0030034";
    public static final String PUBLISH_ONLINE_SALARY_C = "C0030035";
    public static final String PUBLISH_ONLINE_SALARY_UNIT_C = "C0030036";
    public static final String PUBLISH_ONLINE_SALARY_FORM_C = "C0030037";
    public static final String PUBLISH_ONLINE_PREVIEW_C = "C0030038";
    public static final String PUBLISH_ONLINE_PUBLISH_C = "C0030039";
    /**
     * These are the online page form and its success page, numbered after the two offline page IDs
     * above.
     */
    public static final String PUBLISH_ONLINE_P = "P0030003";
    public static final String PUBLISH_ONLINE_SUCCESS_P = "P0030004";

    //发布成功页
    public static final String PUBLISH_SUCCESS_BACK_C = "C0030040";
    /**
     * The success-page clicks continue the same group 003 click counter right after online publish
     * at C0030039. They take C0030040 to C0030042, and the unauthenticated publish IDs in the tab
     * section hold 0043 and 0044.
     */
    public static final String PUBLISH_SUCCESS_SHARE_C = "C0030041";
    /**
     * The completion click is the last of the three success-page actions, at C0030042.
     */
    public static final String PUBLISH_SUCCESS_COMPLETE_C = "C0030042";


    //----------------------热c-----------------------

    //热c职位详情[C]
    public static final String CPC_JOB_DETAIL_C = "C0240001";

    //热c查看更多权益[C]
    public static final String CPC_JOB_MORE_C = "C0240002";

    //热c购买[C]
    public static final String CPC_BUY_C = "C0240003";

    //热c开通购买[C]
    public static final String CPC_OPEN_BUY_C = "C0240004";

    //热c开通购买确认[C]
    public static final String CPC_OPEN_BUY_SURE_C = "C0240005";

    //热c权益购买确认[C]
    public static final String CPC_RIGHT_BUY_SURE_C = "C0240006";

    //热c购买成功[P]
    public static final String CPC_BUY_SUCCESS = "P0240007";

    //职位详情热C收起
    public static final String CPC_JOB_DETAIL_CLOSE = "C0240008";

    //职位详情热C展开
    public static final String CPC_JOB_DETAIL_OPEN = "C0240009";


    //----------------------尽早购买-----------------------

    //尽早购买付款成功[P]
    public static final String PRIORTY_SHOW_PAY_SUCCESS_P = "P0220001";

    //职位弹出尽早购买浮层[c]
    public static final String JOB_POPUP_PRIOR_C = "C0220001";

    //职位详情尽早购买[点击]
    public static final String JOB_DETAIL_PRIOR_C = "C0220002";

    //选择了一个职位[C]
    public static final String PRIORTY_SHOW_SELECT_JOB_C = "C0220003";

    //选中了一个职位[C]
    public static final String PRIORTY_SHOW_CLICK_JOB_C = "C0220004";

    //立即投放[C]
    public static final String PRIORTY_SHOW_RIGHT_NOW_C = "C0220005";

    //确认付款[C]
    public static final String PRIORTY_SHOW_CERTAIN_PAY_C = "C0220006";

    //余额不足[C]
    public static final String PRIORTY_SHOW_BALANCE_SHORT_C = "C0220007";



    //----------------------快速报名-----------------------

    //我的页快速报名入口[C]
    public static final String FAST_ENTRY_MINE_PAGE_ITEM_C ="C0250001";

    //——快速报名创建订单，提交支付[C]
    public static final String FAST_ENTRY_APPLY_SUBMIT_C = "C0250002";

//    余额支付[c]
    public static final String FAST_ENTRY_PRE_PAY_C="C0250003";

//    余额支付成功[p]
    public static final String FAST_ENTRY_PRE_PAY_SUCCESS_P = "P0250004";


//    余额不足[c]
    public static final String FAST_ENTRY_BALANCE_NOT_ENOUGH_C="C0250005";

//    余额不足-支付成功[p]
    public static final String FAST_ENTRY_BALANCE_NOT_ENOUGH_PAY_SUCCESS_P = "P0250006";

    //-------------招工 banner
    //职位banner[C]
    public static final String JOB_BANNER_C = "C023";
    //职位banner[P]
    public static final String JOB_BANNER_P = "P023";



    //----------------------职位详情-----------------------

    //职位详情-分享[C]
    public static final String JOB_DETAIL_SHARE = "C0210001";

    //职位详情-展开[C]
    public static final String JOB_DETAIL_EXPAND = "C0210002";

    //职位详情-收起[C]
    public static final String JOB_DETAIL_PACK = "C0210003";

    //职位详情-全部[C]
    public static final String JOB_DETAIL_ALL = "C0210004";

    //职位详情-获得[C]
    public static final String JOB_DETAIL_GAIN = "C0210005";

    //职位详情-未获得[C]
    public static final String JOB_DETAIL_NOT_GAIN = "C0210006";

    //职位详情-发薪[C]
    public static final String JOB_DETAIL_PAY = "C0210007";

    //职位详情-群发提醒[C]
    public static final String JOB_DETAIL_MSG_GROUP = "C0210008";

    //职位详情-短信[C]
    public static final String JOB_DETAIL_SHORT_MSG = "C0210009";

    //职位详情-导出简历[C]
    public static final String JOB_DETAIL_OUT_RESUME = "C0210010";

    //职位详情-加权[C]
    public static final String JOB_DETAIL_ADD_WEIGHT = "C0210011";

    //职位详情-重新发布[C]
    public static final String JOB_DETAIL_REPUBLISH = "C0210012";

    //职位详情-暂停[C]
    public static final String JOB_DETAIL_PAUSE = "C0210013";

    //职位详情-停止[C]
    public static final String JOB_DETAIL_STOP = "C0210014";

    //----------------------我的页-----------------------

    // 启动广告页展示
    public static final String USER_LOADING_ADS_SHOW = "P0000001";
    // 启动广告页点击
    public static final String USER_LOADING_ADS_CLICK = "C0000001";
    // 开发票[C]
    public static final String USER_INVOICE_C = "C0050001";
    // 招工小助手[C]
    public static final String USER_HIRE_ASSISTANT_C = "C0050002";
    // 咨询[C]
    public static final String USER_CONSULT_C = "C0050003";
    // 设置[C]
    public static final String USER_SETTING_C = "C0050004";
    // 公司主页[P]
    public static final String USER_COMPANY_HOME_P = "P0050002";
    //    签约列表[P]
    public static final String USER_SIGN_LIST_P = "P0050004";
    // 合同管理列表[P]
    public static final String USER_MY_CONTRACT_P ="P0050005";

    // 帮助中心[P]
    public static final String USER_HELP_CENTER_P = "P0050006";

    // 我的-用户认证-认证模块[c]
    public static final String USER_TO_AUTH_MAIN_DIALOG_C = "C0060001";
    // 我的-用户认证-线下招工[c]
    public static final String USER_TO_AUTH_OFFLINE_JOBS_C = "C0060002";
    // 我的-用户认证-线上招工[c]
    public static final String USER_TO_AUTH_ONLINE_JOBS_C = "C0060003";
    // 我的-用户认证-去认证[c]
    public static final String USER_TO_AUTH_COMPANY_INDEX_C = "C0060004";


    //----------------------名单购买-----------------------

    // 名单购买按钮[c]
    public static final String USER_LIST_OF_REPORT_BUY_BTN = "C0050007";

    // 名单优惠购买入口[c]
    public static final String USER_LIST_OF_REPORT_BUY_DISCOUNT_PURCHASE = "C0050008";

    // 名单原价购买[c]
    public static final String USER_LIST_OF_REPORT_BUY_NORMAL = "C0050009";

    // 名单原价购买支付成功[p]
    public static final String USER_LIST_OF_REPORT_BUY_NORMAL_SUCCESS = "P0050010";

    // 名单优惠购买成功[p]
    public static final String USER_LIST_OF_REPORT_BUY_DICOUNT_SUCCESS = "P0050012";

    // 名单优惠购买[c]
    public static final String USER_LIST_OF_REPORT_BUY_DICOUNT = "C0050011";

    // 我的页名单入口首充成功[C]
    public static final String USER_MAIN_LIST_OF_REPORT_FIRST_RECHARGE_C = "C0050014";

    // 我的页名单入口点击[C]
    public static final String USER_MAIN_LIST_OF_REPORT_C = "C0050013";

    //----------------------QT支付-----------------------
    // QT支付[P]
    public static final String USER_QTPAY_P = "P0050003";

    //----------------------企业-----------------------
    //企业未绑定[P]
    public static final String COMPANY_UN_BIND = "P0340001";
    //企业主页[P]
    public static final String COMPANY_MAIN = "P0340002";
    //进入员工账号列表[P]
    public static final String COMPANY_WORKMATE_ACCOUNT = "P0340003";
    //    绑定企业提交[c]
    public static final String COMPANY_BIND_SUBMIT = "C0340003";
    //    下载营业执照[c]
    public static final String COMPANY_DOWNLOAD_INC_CER = "C0340001";
    //    上传营业执照[c]
    public static final String COMPANY_UPLOAD_INC_SUCCESS = "C0340002";
    //    唤起更换企业弹窗[c]
    public static final String COMPANY_WAKE_UP_CHANGE_COMPANY_POP = "C0340004";
    //    更换企业成功[c]
    public static final String COMPANY_CHANGE_COMPANY_SUCCESS = "C0340005";
    //    企业搜索[p]
    public static final String COMPANY_SEARCH = "P0350001";
    //    搜索结果中选择企业
    public static final String COMPANY_SEARCH_SELECT_COMPANY = "C0350002";
    //    点击创建企业
    public static final String COMPANY_SEARCH_CREATE_COMPANY = "C0350003";
    //    创建企业[p]
    public static final String COMPANY_CREATE_COMPANY = "P0350002";
    //     提交创建企业
    public static final String COMPANY_CREATE_COMPANY_SUBMIT = "C0350004";

    //----------------------公司资料 编辑资料-----------------------

    //编辑资料引导展示[P]
    public static final String USER_EDIT_INTO_SHOW = "P0300001";
    //编辑资料引导-跳转
    public static final String USER_EDIT_INTO_JUMP = "C0300001";
    //编辑资料引导-找职位
    public static final String USER_EDIT_INTO_SEACH_JOB = "C0300002";
    //跳转发布兼职
    public static final String USER_EDIT_INTO_PUBLISH = "C0300003";


    //----------------------求职者列表-----------------------
    //待录用 搜索[C]
    public static final String RESUME_TO_ACCEPT_SEARCH_C = "C0010001";
    //聊天[C]
    public static final String RESUME_TO_ACCEPT_CHAT_C = "C0010002";
    //不合适[C]
    public static final String RESUME_TO_ACCEPT_DISCARD_C = "C0010003";
    //电话联系[C]
    public static final String RESUME_TO_ACCEPT_PHONE_C = "C0010004";
    //录用[C]
    public static final String RESUME_TO_ACCEPT_PASS_C = "C0010005";

    //求职者列表页 在职
    //搜索[点击]
    public static final String RESUME_TO_SETTLE_SEARCH_C ="C0010006";
    //聊天[点击]
    public static final String RESUME_TO_SETTLE_CHAT_C = "C0010007";

    //不合适[C]
    public static final String RESUME_TO_SETTLE_DISCARD_C = "C0010008";
    //发起结算[C]
    public static final String RESUME_TO_SETTLE_PAY_C = "C0010009";



    //求职者列表页 离职
    //搜索[点击]
    public static final String RESUME_TO_FINISH_SEARCH_C = "C0010010";
    //评价[C]
    public static final String RESUME_TO_FINISH_EVAL_C = "C0010011";
    //聊天[点击]
    public static final String RESUME_TO_FINISH_CHAT_C = "C0010012";


    //------------------------------简历详情------------------------
    //待录用[p]
    public static final String RESUME_TAB_TO_ACCEPT_P = "P0010001";
    //在职[p]
    public static final String RESUME_TAB_TO_SETTLE_P = "P0010002";
    //  离职[p]
    public static final String RESUME_TAB_TO_FINISH_P = "P0010003";

    /**
     * The resume detail page continues the page counter of group 001 as P0010004, after the three
     * tab pages P0010001 to P0010003. The clicks on the detail screen below use group 011 instead.
     */
    public static final String RESUME_DETAIL_P = "P0010004";

    //电话联系[C]
    public static final String RESUME_DETAIL_TO_ACCEPT_PHONE_C = "C0110003";
    //聊天[C]
    public static final String RESUME_DETAIL_TO_ACCEPT_CHAT_C = "C0110001";
    //不合适[点击]
    public static final String RESUME_DETAIL_TO_ACCEPT_DISCARD_C = "C0110002";

    //录用[C]
    public static final String RESUME_DETAIL_TO_ACCEPT_PASS_C = "C0110004";

    //在职--聊天[c]
    public static final String RESUME_DETAIL_TO_SETTLE_CHAT_C = "C0110005";
    //不合适[点击]
    public static final String RESUME_DETAIL_TO_SETTLE_DISCARD_C = "C0110006";
    //发起结算[点击]
    public static final String RESUME_DETAIL_TO_SETTLE_PAY_C = "C0110007";

    //评价[C]
    public static final String RESUME_DETAIL_TO_FINISH_EVAL_C = "C0110008";
    //聊天[c]
    public static final String RESUME_DETAIL_TO_FINISH_CHAT_C = "C0110009";
    //职位详情[点击]
    public static final String RESUME_DETAIL_TO_JOB_DETAIL_C = "C0110010";

    //补充信息[点击]
    public static final String RESUME_DETAIL_ADD_INFO_C = "C0110011";

    //----------------------认证-----------------------
    // 认证-跳过
    public static final String USER_VERIFY_SKIP = "C0330001";
    // 认证页展示
    public static final String USER_VERIFY_SHOW = "P0330001";
    //  人工认证提交
    public static final String USER_ARTIFICIAL_VERIFY_SUBMIT = "C0330002";
    // 人工认证展示
    public static final String USER_ARTIFICIAL_VERIFY_SHOW = "P0330002";

    // 认证失败展示
    public static final String USER_VERIFY_FAIL_SHOW = "P0330003";

    // 人工认证重新提交
    public static final String ARTIFICIAL_VERIFY_RESTART = "C0330003";

    // 人工认证失败展示
    public static final String ARTIFICIAL_VERIFY_FAIL_SHOW = "P0330004";

    //   投诉按钮点击
    public static final String COMPLAINT_BT_CLICK = "P0390001";
    //  提交投诉
    public static final String COMPLAINT_BT_COMMIT = "P0390002";


//--------------------简历排队-----------

    //排队人数提示展示
    public static final String RESUME_QUEUING_COUNT_TIPS_SHOW = "P0400001";
    //排队人数提示点击
    public static final String RESUME_QUEUING_COUNT_TIPS_CLICK = "C0400001";
    //排队职位列表展开点击
    public static final String RESUME_QUEUING_JOBS_LIST_EXPAND_CLICK = "C0400002";

    /**
     * This continues group 040 after the queue-count tip display P0400001. The clicks in this
     * block likewise count on from C0400001 and C0400002.
     */
    public static final String JOB_RESUME_QUEUING_COUNT_BAR_SHOW="P0400002";//职位排队人数提示条展示
    public static final String JOB_RESUME_QUEUING_COUNT_BAR_CLICK="C0400003";//职位排队人数提示条点击
    /**
     * The two outcomes of expanding the queue count are C0400004 for success and C0400005 for an
     * insufficient balance. They follow the bar click C0400003 in sequence.
     */
    public static final String JOB_RESUME_EXPAND_COUNT_SUCCESS="C0400004";
    public static final String JOB_RESUME_EXPAND_COUNT_BANLANCE_NOT_ENOUGH="C0400005";

    //-----------快速直招 首页 CPC CPT 快聘
    public static final String USER_SPEED_RECRUIT_HOME_PAGE_P = "P0260001";

    //- 快速直招 CPC 下单成功[C]
    public static final String USER_SPEED_RECRUIT_CPC_ORDER_SUCCESS_C = "C0260006";
    //- 快速直招 CPT 下单成功[C]
    public static final String USER_SPEED_RECRUIT_CPT_ORDER_SUCCESS_C = "C0260005";
    //-- 选择职位 跳转到对应的CPC、CPT、快聘介绍页
    public static final String USER_SPEED_RECRUIT_INTROS_SELECT_JOB_CPC_C = "C0260003";
    /**
     * The three job-selection jumps share group 026: CPT is C0260002, CPC is C0260003 (just above)
     * and fast entry is C0260004. The order-success clicks continue at C0260005, C0260006 and
     * C0260007.
     */
    public static final String USER_SPEED_RECRUIT_INTROS_SELECT_JOB_CPT_C = "C0260002";
    /**
     * Fast entry takes the highest of the three selection numbers. Its order success comes later
     * at C0260007, which shares its digits with the fast entry pre-order page P0260007.
     */
    public static final String USER_SPEED_RECRUIT_INTROS_SELECT_JOB_FAST_ENTRY_C = "C0260004";



    //------------快速直招CPC
// - CPC 兑换弹窗
    public static final String USER_SPEED_RECRUIT_CPC_PRE_ORDER_EXCHANGE_DIALOG_C  = "C0440005";
    /**
     * The exchange dialog's click and page IDs share the digits 0440005 and differ only in the
     * leading letter.
     */
    public static final String USER_SPEED_RECRUIT_CPC_PRE_ORDER_EXCHANGE_DIALOG_P  = "P0440005";
//- CPC 开通
    public static final String USER_SPEED_RECRUIT_CPC_PRE_ORDER_OPEN_C = "C0440003";
    /**
     * The open action pairs C0440003 with P0440003 in the same way as the exchange dialog pair.
     */
    public static final String USER_SPEED_RECRUIT_CPC_PRE_ORDER_OPEN_P = "P0440003";



    //-----------------------快速直招 选择职位
    public static final String USER_SPEED_RECRUIT_INTROS_SELECT_JOB_CPC_P = "P0440001";
    //创建订单埋点
    public static final String USER_SPEED_RECRUIT_CPC_PRE_ORDER_P = "P0440002";
    //CPC 兑换页曝光
    public static final String USER_SPEED_RECRUIT_CPC_PRE_ORDER_EXCHANGE_P = "P0440004";


    //-----------快速直招 CPT购买页
    public static final String USER_SPEED_RECRUIT_CPT_INTROS_PAGE_P = "P0410001";
    /**
     * The CPT pre-order page sits in group 026, while the CPT intro page just above uses group
     * 041.
     */
    public static final String USER_SPEED_RECRUIT_CPT_PRE_ORDER_P = "P0260005";

    //CPC 说明页面曝光
    public static final String USER_SPEED_RECRUIT_CPC_INTROS_PAGE_P = "P0430001";

    //----------- 快聘 购买页
    public static final String USER_SPEED_RECRUIT_FAST_ENTRY_INTROS_PAGE_P = "P0260004";
    /**
     * The fast entry pre-order page and the order-success click below both use the digits 0260007,
     * once with P and once with C.
     */
    public static final String USER_SPEED_RECRUIT_FAST_ENTRY_PRE_ORDER_P = "P0260007";
    public static final String USER_SPEED_RECRUIT_FAST_ENTRY_ORDER_SUCCESS_C = "C0260007";

    //----------- 精品直招
    public static final String USER_SPEED_RECRUIT_HIGH_QUALITY_GOODS_DIRECT = "P0420001";
}
