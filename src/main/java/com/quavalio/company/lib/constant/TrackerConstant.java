/*
 * Groups numeric codes into nested interfaces: Module and Page as long, Position with a single
 * long, and BussinessType as int. Interface fields are implicitly public static final, so each
 * code is inlined into its users. One number can appear in different groups, such as 1001 in both
 * Module and Page, and only the interface name tells them apart.
 */
package com.quavalio.company.lib.constant;

public class TrackerConstant {


    /**
     * 模块
     */
    public interface Module {
        /**
         * Module codes run from 1001 to 1019, then 1101, 1200 to 1203, 2001 to 2003, 3001, 4001
         * and 6001.
         */
        long MODULE_FIRST = 1001;
        long MODULE_SECOND = 1002;
        long MODULE_THIRD = 1003;
        long MODULE_FOURTH = 1004;
        long MODULE_FIFTH = 1005;
        long MODULE_SIX = 1006;
        long MODULE_SEVEN = 1007;
        long MODULE_EIGHT = 1008;
        long MODULE_NINE = 1009;
        long MODULE_TEN = 1010;
        long MODULE_11 = 1011;
        long MODULE_12 = 1012;
        long MODULE_13 = 1013;
        long MODULE_14 = 1014;
        long MODULE_15 = 1015;
        long MODULE_16 = 1016;
        long MODULE_17 = 1017;
        long MODULE_18 = 1018;
        long MODULE_19 = 1019;
        long MODULE_ELVEN = 1101;
        long MODULE_1200 = 1200;//采购notice
        long MODULE_1201 = 1201;//采购-收到报价
        long MODULE_1202 = 1202;//采购/求购-采纳报价
        long MODULE_1203 = 1203;//采购/求购-评价供应商
        long MODULE_2001 = 2001;//发需求
        long MODULE_2002 = 2002;//支付
        long MODULE_2003 = 2003;//分佣
        long MODULE_3001 = 3001;
        long MODULE_4001 = 4001;
        long MODULE_6001 = 6001;
    }

    /**
     * 页面
     */
    public interface Page {

        long LOADING_PAGE = 1001;
        long HOME_ACTIVITY_DIALOG = 1007;
        long PERMISSION_PRIVACY_DIALOG = 2034;


        long JOBS_LIST = 1011;
        long JOBS_DETAIL = 1012;
        long PUBLISH_STEP_0NE = 1021;
        long PUBLISH_STEP_FOURE = 1022;

        //兼职速派卡
        long SPEED_CARD = 6001;//速派卡首页
        long TRACE_SPEED = 6002;//跟踪速派
        long MANAGE_SPEED_LIST = 6003;//管理兼职速派成员

        long JOBS_LIST_ONE = 1101;//智能招聘
        long JOBS_LIST_TWO = 1102;//实习工作
        long JOBS_LIST_THREE = 1103;

        long RESUME_CONTACT_11 = 1311;//候选人联系方式列表
        long RESUME_CONTACT_12 = 1312;
        long RESUME_CONTACT_13 = 1313;
        long RESUME_CONTACT_14 = 1314;
        long RESUME_CONTACT_15 = 1315;
        long RESUME_CONTACT_16 = 1316;
        long RESUME_CONTACT_17 = 1317;
        long RESUME_CONTACT_18 = 1318;
        long RESUME_CONTACT_19 = 1319;


        //认证
        long FACE_AUTH = 1701;

        /**
         * These equal RESUME_CONTACT_11 to _13 (1311 to 1313), so a switch over Page codes cannot
         * use both sets as case labels, because Java rejects duplicate case constants.
         */
        long ARCHIVE_ONE = 1311;//所有岗位
        long ARCHIVE_TWO = 1312;//兼职岗位
        long ARCHIVE_THREE = 1313;//实习岗位

        // 简历库
        long RESUME = 1301;
        long RESUME_DETAIL = 1302;

        // 聊天
        long MESSAGE_CONVERSATION = 1201;// 会话
        long MESSAGE_P2P = 1202;// 聊天


        long HOME_NAVI = 5000;//首页
        /**
         * Same value, 4001, as PAGE_USER below, so the number alone cannot tell these two pages
         * apart.
         */
        long HOME_MINE = 4001;//我的

        //登录
        long LOGIN = 5001;

        //财务管理
        long TRADE = 1501;


        long PUBLISH = 2001;//发布信息
        long PAY = 2002;//支付信息




        //普通用户详情
        long PAGE_USER = 4001;   //普通用户


        long MEMBER_CENTER = 1601;//会员中心
    }

    public interface Position {
        long POSITION_FIRST = 1000;
    }

    public interface BussinessType {
        /**
         * Unlike the long groups above, these are int and widen silently when compared with a long
         * code.
         */
        int PARTIME = 1;//派单--只做json
        int SAMLL_TASK = 2; //小任务
        int INTERNAL = 3;  //实习
        int SHOPPARTIME = 5; //门店
        int PARTTIM_JOB_APPLY = 6;//兼职申请
        int GREEN_BEAN_SHOP_GOODS = 11; //绿豆商城-商品
        int BUSINESS_AREA_ID = 12; //新首页--商圈
        int EVAL_ID = 13; //职场测评
        int TREASURE_ID = 14; //兼职宝典、 新首页--兼职宝库
        /**
         * Equal to TREASURE_ID (14), so a check for either name matches both.
         */
        int LOADING_PAGE = 14;
        int RESUME = 16;//简历库
        int RESUME_SIGN = 24;//简历库签到兑换码
        int TRADE = 18;//投标专区
    }

    //服务类型
    public static final String QTS_REMARK = "qtsRemark";
}
