/*
 * Groups an application id and creation time with an EvaluationBean and a JobBean, exposed through
 * getters and setters. Every field starts non-null or zero, so a fresh instance can be read
 * without null checks until a setter stores null.
 */
package com.quavalio.companynew.mode2;

import com.quavalio.companynew.bean.EvaluationBean;
import com.quavalio.companynew.bean.JobBean;

/**
 *   兼职评价集合
 */
public class UserEvalutionMode {
    private String createTime="";
    private int countDown=0;
    private long partJobApplyId=0;
    /**
     * Both beans are created per instance, so each object owns its own EvaluationBean and JobBean
     * rather than sharing one with other instances.
     */
    private EvaluationBean partJobEvaluation=new EvaluationBean();
    private JobBean partJobVO=new JobBean();

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public EvaluationBean getPartJobEvaluation() {
        return partJobEvaluation;
    }

    public void setPartJobEvaluation(EvaluationBean partJobEvaluation) {
        this.partJobEvaluation = partJobEvaluation;
    }

    public JobBean getPartJobVO() {
        return partJobVO;
    }

    public void setPartJobVO(JobBean partJobVO) {
        this.partJobVO = partJobVO;
    }
}
