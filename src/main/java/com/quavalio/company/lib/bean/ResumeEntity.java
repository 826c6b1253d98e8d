/*
 * Holds one row of a resume list: application and job ids, the applicant's display data, complaint
 * and status codes, and a selected flag, in public fields with getters and setters for most of
 * them. Equality and hashing read partJobApplyId alone. As a result, hash-based collections and
 * equals checks treat two rows with the same application id as one, whatever their other fields
 * hold.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * description：简历列表的每一项 ResumeEntity
 */
public class ResumeEntity implements Serializable {

    public String companyRemark;
    public long complaintId;
    public int complaintStatus;
    public String createTime;
    public boolean expendGoods;
    public String mobile;
    public int obtainPhoneWay;
    /**
     * The identity of a row: equals and hashCode read only this field.
     */
    public long partJobApplyId;
    public long partJobId;
    public String partJobTitle;
    public String schoolName;
    public int status;
    public String userLogo;
    public String userName;
    public String userRemark;
    public int userSex;
    public String tencentUuId;
    public String userUuid;
    public double salaryUnit;
    /**
     * selected is not part of equals or hashCode, so toggling it keeps the row's place in a
     * HashSet or HashMap.
     */
    public boolean selected;
    /**
     * hideMobile and tips have no accessors and are used only as public fields.
     */
    public boolean hideMobile;
    public String tips;


    /**
     * 重写hashCode()，作为去重的依据
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int the same way Long.hashCode does, by XOR-ing the high 32
        // bits into the low 32 bits. For partJobApplyId 4294967298 (2^32 + 2), the shift gives 1
        // and the XOR gives 4294967299, and the cast keeps the low 32 bits, which is 3. If
        // partJobApplyId changes while the object sits in a hash-based collection, the object
        // stays in its old bucket and lookups stop finding it.
        return (int) (partJobApplyId ^ (partJobApplyId >>> 32));
    }

    /**
     * 重写equals()
     *
     * @return 如果相同返回值为true
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a ResumeEntity, which
        // keeps equals symmetric.
        if (obj == null || ResumeEntity.class != obj.getClass()) {
            return false;
        }
        ResumeEntity that = (ResumeEntity) obj;
        // Only partJobApplyId is compared, so rows that differ in status, remarks or selected
        // still match. This is what lets a HashSet drop a repeated application.
        if (this.partJobApplyId != that.partJobApplyId) {
            return false;
        }
        return true;
    }

    public String getCompanyRemark() {
        return companyRemark;
    }

    public double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public void setCompanyRemark(String companyRemark) {
        this.companyRemark = companyRemark;
    }

    public long getComplaintId() {
        return complaintId;
    }

    public void setComplaintId(long complaintId) {
        this.complaintId = complaintId;
    }

    public int getComplaintStatus() {
        return complaintStatus;
    }

    public void setComplaintStatus(int complaintStatus) {
        this.complaintStatus = complaintStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isExpendGoods() {
        return expendGoods;
    }

    public void setExpendGoods(boolean expendGoods) {
        this.expendGoods = expendGoods;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getObtainPhoneWay() {
        return obtainPhoneWay;
    }

    public void setObtainPhoneWay(int obtainPhoneWay) {
        this.obtainPhoneWay = obtainPhoneWay;
    }

    public long getPartJobApplyId() {
        return partJobApplyId;
    }

    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    public long getPartJobId() {
        return partJobId;
    }

    public void setPartJobId(long partJobId) {
        this.partJobId = partJobId;
    }

    public String getPartJobTitle() {
        return partJobTitle;
    }

    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserUuid() {
        return tencentUuId;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    @Override
    public String toString() {
        // Prints a subset: complaintId, complaintStatus, hideMobile and tips are left out.
        return "ResumeEntity{" +
                "companyRemark='" + companyRemark + '\'' +
                ", createTime='" + createTime + '\'' +
                ", expendGoods=" + expendGoods +
                ", mobile='" + mobile + '\'' +
                ", obtainPhoneWay=" + obtainPhoneWay +
                ", partJobApplyId=" + partJobApplyId +
                ", partJobId=" + partJobId +
                ", partJobTitle='" + partJobTitle + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", salaryUnit=" + salaryUnit +
                ", status=" + status +
                ", userLogo='" + userLogo + '\'' +
                ", userName='" + userName + '\'' +
                ", userRemark='" + userRemark + '\'' +
                ", userSex=" + userSex +
                ", userUuid='" + userUuid + '\'' +
                ", selected=" + selected +
                '}';
    }
}
