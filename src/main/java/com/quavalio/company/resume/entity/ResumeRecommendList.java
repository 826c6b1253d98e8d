/*
 * Wraps a list of ResumeRecommend candidates with a tips text. Both have plain accessors, and the
 * list is returned as stored, so it is null if never set.
 */
package com.quavalio.company.resume.entity;

import java.util.ArrayList;

public class ResumeRecommendList {

    /** 	简历列表 */
    public ArrayList<ResumeRecommend> recommends;
    /** 	   当使用二公里，三公里时提示 */
    public String tips;

    public ArrayList<ResumeRecommend> getRecommends() {
        return recommends;
    }

    public String getTips() {
        return tips;
    }

    public void setRecommends(ArrayList<ResumeRecommend> recommends) {
        this.recommends = recommends;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
