/*
 * Holds a preview of one part-time job: per-stage counters, identity and sharing fields, salary
 * amount and unit, and location and time. It has no logic. The twenty-argument constructor fills
 * every field, and the accessors read and write them unchanged. Its field set overlaps
 * CompanyInfoShowPartJob but uses different names and types for some fields.
 */
package com.quavalio.companynew.model;

public class PartJoPpreview {
    /**
     * The counters from workedCount through viewCount are plain ints with no checks; nothing here
     * keeps them non-negative or below jobCount.
     */
    int workedCount;    //服务结束
    int jobCount;   //招聘人数
    long partJobId; //兼职ID
    String partJobLogo; //公司LOGO
    String partJobTitle;    //标题
    String shareUrl;    //分享地址
    String status; //招聘状态
    int toAcceptCount;  //待验收
    int toEvaluationCount;  //待评价
    int toWorkCount;    //已录用
    int failAcceptCount; //验收失败
    int viewCount;  //浏览次数

    /**
     * Declared long here, while CompanyInfoShowPartJob uses int for its classificationId.
     */
    long classificationId; //工作分类ID
    double salaryUnit;  //金额
    /**
     * Both unit strings are set independently, and neither is derived from the other.
     */
    String salaryTimeUnitchinese;  //单位
    String salaryTimeUnitkey;      //单位

    String addressDetail; //工作地址
    /**
     * Named areaId and townId here, where CompanyInfoShowPartJob uses PartJobareaId and
     * PartJobtownId, so code copying between the two classes must map these names by hand.
     */
    int areaId; //区域ID
    int townId; //地区ID
    /**
     * jobTime is a String, so no date parsing or validation happens in this class.
     */
    String jobTime; //招聘日期

    public int getWorkedCount() {
        return workedCount;
    }

    public void setWorkedCount(int workedCount) {
        this.workedCount = workedCount;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getToAcceptCount() {
        return toAcceptCount;
    }

    public void setToAcceptCount(int toAcceptCount) {
        this.toAcceptCount = toAcceptCount;
    }

    public int getToEvaluationCount() {
        return toEvaluationCount;
    }

    public void setToEvaluationCount(int toEvaluationCount) {
        this.toEvaluationCount = toEvaluationCount;
    }

    public int getToWorkCount() {
        return toWorkCount;
    }

    public void setToWorkCount(int toWorkCount) {
        this.toWorkCount = toWorkCount;
    }

    public int getFailAcceptCount() {
        return failAcceptCount;
    }

    public void setFailAcceptCount(int failAcceptCount) {
        this.failAcceptCount = failAcceptCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public long getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(long classificationId) {
        this.classificationId = classificationId;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getSalaryTimeUnitchinese() {
        return salaryTimeUnitchinese;
    }

    public void setSalaryTimeUnitchinese(String salaryTimeUnitchinese) {
        this.salaryTimeUnitchinese = salaryTimeUnitchinese;
    }

    public String getSalaryTimeUnitkey() {
        return salaryTimeUnitkey;
    }

    public void setSalaryTimeUnitkey(String salaryTimeUnitkey) {
        this.salaryTimeUnitkey = salaryTimeUnitkey;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getTownId() {
        return townId;
    }

    public void setTownId(int townId) {
        this.townId = townId;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    /**
     * The parameter order differs from the field order: status comes before shareUrl here, and
     * both are String, so passing them in field order compiles and silently exchanges the two
     * values.
     */
    public PartJoPpreview(int workedCount, int jobCount, long partJobId,
                          String partJobLogo, String partJobTitle, String status,
                          String shareUrl, int toAcceptCount, int toEvaluationCount,
                          int toWorkCount, int failAcceptCount, int viewCount,
                          long classificationId,double salaryUnit, String salaryTimeUnitchinese,
                          String salaryTimeUnitkey, String addressDetail,
                          int areaId, int townId, String jobTime) {
        this.workedCount = workedCount;
        this.jobCount = jobCount;
        this.partJobId = partJobId;
        this.partJobLogo = partJobLogo;
        this.partJobTitle = partJobTitle;
        this.status = status;
        this.shareUrl = shareUrl;
        this.toAcceptCount = toAcceptCount;
        this.toEvaluationCount = toEvaluationCount;
        this.toWorkCount = toWorkCount;
        this.failAcceptCount = failAcceptCount;
        this.viewCount = viewCount;

        this.classificationId = classificationId;
        this.salaryUnit = salaryUnit;
        this.salaryTimeUnitchinese = salaryTimeUnitchinese;
        this.salaryTimeUnitkey = salaryTimeUnitkey;
        this.addressDetail = addressDetail;
        this.areaId = areaId;
        this.townId = townId;
        this.jobTime = jobTime;
    }

    /**
     * Leaves references null, the int and long fields at 0, and salaryUnit at 0.0.
     */
    public PartJoPpreview() {
    }
}
