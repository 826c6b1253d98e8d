/*
 * Holds what a login returns: the account mobile, the company, two huanxin credentials, a
 * needPassWord flag, two tokens and a bindOrgStatus code. Fields are public and most also have
 * getters and setters; bindOrgStatus has none. toString prints every field except jwtToken and
 * bindOrgStatus.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

/**
 * 用户登录信息
 */
public class UserLoginEntity implements Serializable {

    public String accountMobile;
    public CompanyEntity company;
    public String huanxinAccount;
    public String huanxinPassword;
    public boolean needPassWord;
    /**
     * token and jwtToken are separate fields with separate accessors; setting one does not change
     * the other.
     */
    public String token;
    public String jwtToken;
    /**
     * A boxed Integer, so it can be null; unboxing it into an int while null throws
     * NullPointerException, so check it first.
     */
    public Integer bindOrgStatus;


    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public void setCompany(CompanyEntity company) {
        this.company = company;
    }


    public String getHuanxinAccount() {
        return huanxinAccount;
    }

    public void setHuanxinAccount(String huanxinAccount) {
        this.huanxinAccount = huanxinAccount;
    }

    public String getHuanxinPassword() {
        return huanxinPassword;
    }

    public void setHuanxinPassword(String huanxinPassword) {
        this.huanxinPassword = huanxinPassword;
    }

    public boolean isNeedPassWord() {
        return needPassWord;
    }

    public void setNeedPassWord(boolean needPassWord) {
        this.needPassWord = needPassWord;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The company part is printed through the nested object's own toString.
        return "UserLoginEntity{" +
                "company=" + company +
                ", accountMobile='" + accountMobile + '\'' +
                ", huanxinAccount='" + huanxinAccount + '\'' +
                ", huanxinPassword='" + huanxinPassword + '\'' +
                ", needPassWord=" + needPassWord +
                ", token='" + token + '\'' +
                '}';
    }
}
