package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class FastEntryPreOrderEntity implements Serializable{

    /**
     * title : 梦幻测试
     * salary : 18-20元/小时
     * jobAddress : 北京-北京市-石景山区
     * jobTime : 【春节】兼职 24:00-02:00
     * deadline : 今日结算
     * residueValue : 0
     * jobCount : 160
     * price : 0
     * partJobId : 80
     */

    public String title;
    public String salary;
    public String jobAddress;
    public String jobTime;
    public String deadline;
    public int residueValue;
    public int jobCount;
    /**
     * price is an int here but a long in FastEntryInitInfoBean.
     */
    public int price;
    public long partJobId;
    /**
     * tip is not in the sample above and stays null when absent.
     */
    public String tip;

}
