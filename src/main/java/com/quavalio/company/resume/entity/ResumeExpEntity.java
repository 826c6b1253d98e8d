/*
 * Holds one past part-time application in a resume: its creation time, application id, the job it
 * was for and the evaluation given, with plain accessors and a toString that prints all four
 * fields.
 */
package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 简历经历实体类
 */
@Keep
public class ResumeExpEntity implements Serializable {
    /**
     * 创建时间
     */
    public String createTime;
    /**
     * 兼职申请ID
     */
    public long partJobApplyId;
    /**
     * 兼职信息
     */
    public ResumeExpJobEntity partJobVO;
    /**
     * 兼职评价
     */
    public ResumeExpEvaluationEntity partJobEvaluation;

    /**
     * Accessors read and write the public fields directly with no null handling, so getPartJobVO
     * or getPartJobEvaluation may return null.
     */
    public String getCreateTime() {
        return createTime;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public ResumeExpEvaluationEntity getPartJobEvaluation() {
        return partJobEvaluation;
    }

    public ResumeExpJobEntity getPartJobVO() {
        return partJobVO;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public void setPartJobEvaluation(ResumeExpEvaluationEntity partJobEvaluation) {
        this.partJobEvaluation = partJobEvaluation;
    }

    public void setPartJobVO(ResumeExpJobEntity partJobVO) {
        this.partJobVO = partJobVO;
    }

    @Override
    public String toString() {
        // Nested objects print through their own toString, and a null one prints as "null".
        return "ResumeExpEntity{" +
                "createTime='" + createTime + '\'' +
                ", partJobApplyId=" + partJobApplyId +
                ", partJobVO=" + partJobVO +
                ", partJobEvaluation=" + partJobEvaluation +
                '}';
    }

}
