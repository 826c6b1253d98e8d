/*
 * Holds one entry of a work-history record for a part-time job application: timing values, the
 * evaluation text, a star rating and the job's id, logo and title. It is a plain data holder with
 * getters, setters and two constructors; totalCount is the only field the full constructor leaves
 * unset.
 */
package com.quavalio.companynew.model;

public class WorkExp {
    /**
     * Not taken by either constructor, so it stays 0 unless setTotalCount is called.
     */
    int totalCount;
    /**
     * Kept as a long and returned unchanged; no timer or countdown logic runs here.
     */
    long countDown;
    String createTime;
    long partJobApplyId;
    String evaluation;
    String evaluationDesc;
    long partJobEvaluationId;
    /**
     * A double, so fractional ratings are kept as given; no range check is applied.
     */
    double starCount;
    long partJobId;
    String partJobLogo;
    String partJobTitle;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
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

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationDesc() {
        return evaluationDesc;
    }

    public void setEvaluationDesc(String evaluationDesc) {
        this.evaluationDesc = evaluationDesc;
    }

    public long getPartJobEvaluationId() {
        return partJobEvaluationId;
    }

    public void setPartJobEvaluationId(long partJobEvaluationId) {
        this.partJobEvaluationId = partJobEvaluationId;
    }

    public double getStarCount() {
        return starCount;
    }

    public void setStarCount(double starCount) {
        this.starCount = starCount;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getPartJobLogo() {
        return partJobLogo;
    }

    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    /**
     * Sets ten of the eleven fields by position; totalCount keeps its default of 0. Adjacent long
     * parameters (partJobApplyId, partJobEvaluationId, partJobId) can be swapped without a compile
     * error.
     */
    public WorkExp(long countDown, String createTime, long partJobApplyId, String evaluation, String evaluationDesc,
                   long partJobEvaluationId, double starCount, long partJobId, String partJobLogo, String partJobTitle) {
        this.countDown = countDown;
        this.createTime = createTime;
        this.partJobApplyId = partJobApplyId;
        this.evaluation = evaluation;
        this.evaluationDesc = evaluationDesc;
        this.partJobEvaluationId = partJobEvaluationId;
        this.starCount = starCount;
        this.partJobId = partJobId;
        this.partJobLogo = partJobLogo;
        this.partJobTitle = partJobTitle;
    }

    /**
     * Leaves strings null and numbers at 0 until setters run.
     */
    public WorkExp() {

    }
}
