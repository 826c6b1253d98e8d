package com.quavalio.company.jobs;

import com.quavalio.company.lib.retrofitmanager.QuanovanHost;

/**
 * Full URLs of the job-management calls made through HttpManager.RxPost. Built from
 * QuanovanHost.HOST_URL once this class is initialized.
 */
public class JobsHttpConstant {

    private final static String PART_JOB = QuanovanHost.HOST_URL + "jobCenter/companyApp/partJob/";

    public final static String JOB_BANNER = PART_JOB + "list/bannerList";//职位管理banner
    public final static String JOB_MANAGE_LIST = QuanovanHost.HOST_URL + "prometheus/job/jobList";//职位管理列表
    public final static String JOB_PAUSE = PART_JOB + "suspend";//暂停招聘
    public final static String JOB_FINISH = PART_JOB + "finish";//结束招聘
    public final static String JOB_REFRESH = PART_JOB + "refresh";//刷新职位
    public final static String JOB_RESTART = PART_JOB + "restart/v2";//重新开始招聘
    public final static String JOB_OUT_RESUME = PART_JOB + "mail/excel";//导出报名简历到邮箱
    public final static String JOB_REPUBLISH = PART_JOB + "republishInfo";//重新发布
    public final static String JOB_PRIOR_SELECT = PART_JOB + "prior/select";//可优先展示的职位

    public final static String JOB_PHONE_ENABLE_LIST = QuanovanHost.HOST_URL + "jobApplyCenter/applyCompanyApp/sendMsg/list";//可群发短信的报名者
    public final static String JOB_SEND_GROUP_MSG = QuanovanHost.HOST_URL + "jobApplyCenter/applyCompanyApp/sendMsg";//群发短信
    public final static String JOB_MSG_GROUP_QUICK = QuanovanHost.HOST_URL + "jobApplyCenter/im/quickMessage/list";//快捷消息
    public final static String JOB_MSG_GROUP_NOTICE = QuanovanHost.HOST_URL + "jobApplyCenter/im/groupNotice";//群发通知
}
