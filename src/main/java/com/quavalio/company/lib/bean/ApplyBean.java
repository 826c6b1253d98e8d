/*
 * Holds one applicant's sign-up record for a part-time job, with job, salary, applicant and status
 * fields that are public and also reachable through getters and setters. Most accessors pass
 * values straight through. The salary pair is the exception: getSalaryUnit boxes the primitive,
 * setSalaryUnit is overloaded for double and Double, and getUserSalary falls back to salaryUnit
 * while userSalary is zero. The boolean flags and localTime are plain holders; this class reads
 * them nowhere.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 *
 * <pre>
 *     desc   :我的报名对象
 * </pre>
 */

public class ApplyBean implements Serializable {
    /**
     * Fixed serialization version. Changing it makes instances serialized with the old value fail
     * to deserialize with an InvalidClassException.
     */
    public static final long serialVersionUID = 1L;

    public String companyRemark; //公司评价
    public long partJobApplyId; //申请Id
    public long partJobId; //兼职ID

    public String partJobTitle; //兼职标题
    public String salary; //薪资文案
    public String salaryTimeUnit; //结薪说明
    public double salaryUnit; //报名薪资
    public String schoolName; //学校名

    public int secondStatus; //二次确认的状态
    /**
     * Starts as an empty string rather than null, so a reader sees "" when nothing has assigned
     * it.
     */
    public String secondStatusValue = ""; //二次确认的状态文案
    public String signUpTime; //报名时间
    public int status; //状态1-有意向 2-已录用 3-已拒绝 4-已取消 5-服务完成 6-待评价 7-已评价
    public String userLogo; //用户LOGO

    public String userMobile; //联系电话
    public String userName; //用户名
    public String userRemark; //用户评价
    public double userSalary; //发薪金额
    public int userSex; //性别 1- 男2-女

    public String userUuid; //用户UUid
    public long localTime;
    public boolean leftOpen = false; //选中左边开放性别

    public boolean userOpen; //用户开放性别
    public boolean companyOpen; //公司开放性别
    public boolean check = false;

    public String getCompanyRemark() {
        return companyRemark;
    }

    public void setCompanyRemark(String companyRemark) {
        this.companyRemark = companyRemark;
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

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public String getSalaryTimeUnit() {
        return salaryTimeUnit;
    }

    public void setSalaryTimeUnit(String salaryTimeUnit) {
        this.salaryTimeUnit = salaryTimeUnit;
    }

    /**
     * Autoboxes the primitive field, so the returned Double is never null even though the type
     * would allow it.
     */
    public Double getSalaryUnit() {
        return salaryUnit;
    }

    public void setSalaryUnit(double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    /**
     * Unboxes the argument on assignment, so passing null throws a NullPointerException instead of
     * storing anything.
     */
    public void setSalaryUnit(Double salaryUnit) {
        this.salaryUnit = salaryUnit;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getSecondStatus() {
        return secondStatus;
    }

    public void setSecondStatus(int secondStatus) {
        this.secondStatus = secondStatus;
    }

    public String getSecondStatusValue() {
        return secondStatusValue;
    }

    public void setSecondStatusValue(String secondStatusValue) {
        this.secondStatusValue = secondStatusValue;
    }

    public String getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(String signUpTime) {
        this.signUpTime = signUpTime;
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

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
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

    /**
     * Treats exactly 0 as "not set". For example, salaryUnit 120.0 with userSalary 0 returns
     * 120.0, while userSalary 80.0 returns 80.0 unchanged. A payout of zero therefore always reads
     * back as salaryUnit.
     */
    public double getUserSalary() {
        // 未设置发薪金额时沿用报名薪资
        if (0 == userSalary) {
            // The fallback is written into the field, not just returned. Later calls keep the
            // copied value even if salaryUnit changes, unless setUserSalary(0) resets it.
            userSalary = salaryUnit;
        }
        return userSalary;
    }

    public void setUserSalary(double userSalary) {
        this.userSalary = userSalary;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public String getUserUuid() {
        return userUuid;
    }

    public void setUserUuid(String userUuid) {
        this.userUuid = userUuid;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isLeftOpen() {
        return leftOpen;
    }

    public void setLeftOpen(boolean leftOpen) {
        this.leftOpen = leftOpen;
    }

    public boolean isUserOpen() {
        return userOpen;
    }

    public void setUserOpen(boolean userOpen) {
        this.userOpen = userOpen;
    }

    public boolean isCompanyOpen() {
        return companyOpen;
    }

    public void setCompanyOpen(boolean companyOpen) {
        this.companyOpen = companyOpen;
    }
}
