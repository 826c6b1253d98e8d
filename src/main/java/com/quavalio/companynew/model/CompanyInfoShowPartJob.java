/*
 * Holds one part-time job entry as shown in a company profile: location ids, settlement and
 * salary-unit pairs, counts, title, logo and per-stage counters. It has no logic. The
 * fourteen-argument constructor fills only the core fields, and the counters, classification id,
 * share address, view count and status must come through setters.
 */
package com.quavalio.companynew.model;

public class CompanyInfoShowPartJob {
        /**
         * The first fourteen fields, up to salaryUnit, are the ones the full constructor fills;
         * the fields after them start at their defaults.
         */
        String addressDetail;
        /**
         * PartJobareaId and PartJobtownId start with a capital letter, so their setters assign
         * them without a this qualifier.
         */
        int PartJobareaId;
        int PartJobtownId;
        /**
         * Each key/chinese pair (clearingForm and salaryTimeUnit) is two separate strings; no code
         * here derives one from the other, so both must be set.
         */
        String clearingFormkey;
        String clearingFormchinese;
        int entryCount;
        int jobCount;
        String jobTime;
        long partJobId;
        String partJobLogo;
        String partJobTitle;
        String salaryTimeUnitkey;
        String salaryTimeUnitchinese;
        /**
         * salaryUnit is a binary double, so sums such as 0.1 + 0.2 come out as
         * 0.30000000000000004.
         */
        double salaryUnit;
    int toAcceptCount;  //待验收
    int toEvaluationCount;  //待评价
    int toWorkCount;    //已录用
    int workedCount;    //服务结束
    int failAcceptCount; //验收失败
    /**
     * classificationId is an int here, while PartJoPpreview declares the field with the same name
     * as long, so copying a value from that class into this one needs a narrowing cast.
     */
    int classificationId; //兼职分类id
    String shareUrl;  //分享地址
    int viewCount;  //浏览次数
    /**
     * status is free text, and nothing here limits its values.
     */
    String status;

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getPartJobareaId() {
        return PartJobareaId;
    }

    public void setPartJobareaId(int partJobareaId) {
        PartJobareaId = partJobareaId;
    }

    public int getPartJobtownId() {
        return PartJobtownId;
    }

    public void setPartJobtownId(int partJobtownId) {
        PartJobtownId = partJobtownId;
    }

    public String getClearingFormkey() {
        return clearingFormkey;
    }

    public void setClearingFormkey(String clearingFormkey) {
        this.clearingFormkey = clearingFormkey;
    }

    public String getClearingFormchinese() {
        return clearingFormchinese;
    }

    public void setClearingFormchinese(String clearingFormchinese) {
        this.clearingFormchinese = clearingFormchinese;
    }

    public int getEntryCount() {
        return entryCount;
    }

    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    public int getJobCount() {
        return jobCount;
    }

    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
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

    public String getSalaryTimeUnitkey() {
        return salaryTimeUnitkey;
    }

    public void setSalaryTimeUnitkey(String salaryTimeUnitkey) {
        this.salaryTimeUnitkey = salaryTimeUnitkey;
    }

    public String getSalaryTimeUnitchinese() {
        return salaryTimeUnitchinese;
    }

    public void setSalaryTimeUnitchinese(String salaryTimeUnitchinese) {
        this.salaryTimeUnitchinese = salaryTimeUnitchinese;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    /**
     * Leaves toAcceptCount, toEvaluationCount, toWorkCount, workedCount, failAcceptCount,
     * classificationId and viewCount at 0, and shareUrl and status at null.
     */
    public CompanyInfoShowPartJob(String addressDetail, int partJobareaId, int partJobtownId,
                                  String clearingFormkey, String clearingFormchinese, int entryCount,
                                  int jobCount, String jobTime, long partJobId, String partJobLogo,
                                  String partJobTitle, String salaryTimeUnitkey, String salaryTimeUnitchinese,
                                  double salaryUnit) {
        this.addressDetail = addressDetail;
        this.PartJobareaId = partJobareaId;
        this.PartJobtownId = partJobtownId;
        this.clearingFormkey = clearingFormkey;
        this.clearingFormchinese = clearingFormchinese;
        this.entryCount = entryCount;
        this.jobCount = jobCount;
        this.jobTime = jobTime;
        this.partJobId = partJobId;
        this.partJobLogo = partJobLogo;
        this.partJobTitle = partJobTitle;
        this.salaryTimeUnitkey = salaryTimeUnitkey;
        this.salaryTimeUnitchinese = salaryTimeUnitchinese;
        this.salaryUnit = salaryUnit;
    }

    /**
     * Every field keeps its Java default: null, 0 or 0.0.
     */
    public CompanyInfoShowPartJob() {
    }

    public int getFailAcceptCount() {
        return failAcceptCount;
    }

    public void setFailAcceptCount(int failAcceptCount) {
        this.failAcceptCount = failAcceptCount;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The counter getters return only stored values; nothing here derives one counter from another
     * or from jobCount.
     */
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

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getWorkedCount() {
        return workedCount;
    }

    public void setWorkedCount(int workedCount) {
        this.workedCount = workedCount;
    }
}
