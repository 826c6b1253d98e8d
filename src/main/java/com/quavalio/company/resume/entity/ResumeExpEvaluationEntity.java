/*
 * Holds the evaluation of one part-time application: its description text, a star count kept as a
 * String, and an evaluation id, with plain accessors and a toString that lists the fields.
 */
package com.quavalio.company.resume.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ResumeExpEvaluationEntity implements Serializable {
    /**
     * 评价内容
     */
    public String evaluationDesc;
    /**
     * 评分等级
     */
    public String starCount;
    /**
     * 评价ID
     */
    public long partJobEvaluationId;

    public String getEvaluationDesc() {
        return evaluationDesc;
    }

    public long getPartJobEvaluationId() {
        return partJobEvaluationId;
    }

    public String getStarCount() {
        return starCount;
    }

    public void setEvaluationDesc(String evaluationDesc) {
        this.evaluationDesc = evaluationDesc;
    }

    public void setPartJobEvaluationId(long partJobEvaluationId) {
        this.partJobEvaluationId = partJobEvaluationId;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }

    @Override
    public String toString() {
        // starCount prints without quotes, unlike evaluationDesc, so "5" shows as 5 and null shows
        // as null.
        return "ResumeExpEvaluationEntity{" +
                "evaluationDesc='" + evaluationDesc + '\'' +
                ", starCount=" + starCount +
                ", partJobEvaluationId=" + partJobEvaluationId +
                '}';
    }
}
