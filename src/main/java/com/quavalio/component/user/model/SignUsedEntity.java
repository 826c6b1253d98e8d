/*
 * Holds one row of a usage record: account, company and operator ids, the business it was charged
 * to, a signed change and the remaining value, plus a free-text remark and description. Every
 * field is public and also has a getter and setter over the same storage, so either route reads
 * and writes the same value. It is Serializable, so it can be passed whole, for instance inside
 * SignUsedListEntity.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class SignUsedEntity implements Serializable {

    /**
     * accountId : 422500266000609280
     * businessId : 5
     * businessType : PART_JOB
     * changeValue : -5
     * companyId : 10
     * createTime : 2018-02-06 14:11:05
     * inventoryDetailId : 465273141969788928
     * operator : 410224307750129664
     * remark : 兼职发布扣砍
     * residueValue : 155
     * typeDesc : 兼职小时结职位点击直聊
     * principal:负责人
     */
    public String principal;
    /**
     * The sample id 422500266000609280 is about 4.2e17, well under the long limit of about 9.2e18,
     * so these numeric ids fit without loss.
     */
    public long accountId;
    public String businessId;
    public String businessType;
    /**
     * Kept as text, so the sign rides in the string; the sample "-5" must be parsed before any
     * arithmetic.
     */
    public String changeValue;
    public long companyId;
    public String companyName;
    /**
     * Stored as received; no date parsing happens in this class.
     */
    public String createTime;
    public long inventoryDetailId;
    public String mobile;
    /**
     * Unlike accountId this id is a String, even though the sample value is all digits.
     */
    public String operator;
    public String remark;
    /**
     * Also text; the sample pairs a change of -5 with 155 here, and nothing in this class checks
     * that the two agree.
     */
    public String residueValue;
    public String typeDesc;

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getChangeValue() {
        return changeValue;
    }

    public void setChangeValue(String changeValue) {
        this.changeValue = changeValue;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getInventoryDetailId() {
        return inventoryDetailId;
    }

    public void setInventoryDetailId(long inventoryDetailId) {
        this.inventoryDetailId = inventoryDetailId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getResidueValue() {
        return residueValue;
    }

    public void setResidueValue(String residueValue) {
        this.residueValue = residueValue;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    @Override
    public String toString() {
        // Prints only changeValue and remark; ids, times and company data are left out, so the
        // output is not a full dump of the row.
        return "SignUsedEntity{" +
                "changeValue='" + changeValue + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
