/*
 * Describes a job and the cpt packages that can be bought for it: job text fields plus a list of
 * CptMeal options, each with an id, prices and a duration. Both classes carry @Keep and are
 * Serializable, so the whole object graph, list included, can be passed on in one piece.
 */
package com.quavalio.company.jobs.manager.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Description：标准招聘版购买后的信息
 **/
@Keep
public class BuyJobDetailEntity implements Serializable {
    /**
     * cptDesc : 发布职位成功后，投放岗位展位成功时我们会自动发送一条短信给您
     * cptMeals : [{"mealId":150,"discount":null,"costDesc":"188","cost":18800,"mealName":"7天套餐","daysDesc":"7天","days":7},{"mealId":151,"discount":"(7折)","costDesc":"270","cost":27000,"mealName":"15天套餐","daysDesc":"15天","days":15},{"mealId":152,"discount":"(6.5折)","costDesc":"436","cost":43600,"mealName":"30天套餐","daysDesc":"30天","days":30}]
     * tip : 最终展位审核结果以短信通知为准
     * title : 预购标准招聘
     * salary : 100~120元/天
     * jobAddress : 北京-北京市-东城区
     * jobTime : 全职 9:00-10:00
     * deadline : 2018-10-08
     */

    public String cptDesc;
    public String tip;
    public String title;
    public String salary;
    public String jobAddress;
    public String jobTime;
    public String deadline;
    /**
     * residueValue and partJobId are not in the sample listing above, so they may be left at 0
     * when absent.
     */
    public int residueValue;
    public long partJobId;
    public List<CptMeal> cptMeals;

    @Keep
    public static class CptMeal implements Serializable {
        /**
         * mealId : 150
         * discount : null
         * costDesc : 188
         * cost : 18800
         * mealName : 7天套餐
         * daysDesc : 7天
         * days : 7
         */

        public int mealId;
        /**
         * discount can be null, as in the first sample package, so display code must allow for its
         * absence.
         */
        public String discount;
        public String costDesc;
        public String daysDesc;
        public String mealName;
        /**
         * cost is a number and costDesc is its display text; in the sample, cost 18800 appears
         * with costDesc 188, a factor of 100 between them, so use cost for logic and costDesc for
         * display.
         */
        public int cost;
        public int days;
    }
}
