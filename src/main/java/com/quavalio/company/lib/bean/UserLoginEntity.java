/*
 * Login result holding the account mobile, huanxin account and password, a password-needed flag, a
 * token, a jwt token, a bind status and the company entity. Most fields have plain getters and
 * setters; bindOrgStatus has none and is read only as a public field.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class UserLoginEntity implements Serializable {

    public String accountMobile;
    public String huanxinAccount;
    public String huanxinPassword;
    /**
     * Primitive, so false when the field is absent.
     */
    public boolean needPassWord;
    public String token;
    public CompanyEntity company;
    public String jwtToken;
    /**
     * Boxed Integer, so it is null when absent, and unboxing it directly would throw.
     */
    public Integer bindOrgStatus;



    public String getJwtToken() {
        return jwtToken;
    }

    public void setJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
    }

    public CompanyEntity getCompany() {
        return company;
    }

    public void setCompany(final CompanyEntity company) {
        this.company = company;
    }

    public String getAccountMobile() {
        return accountMobile;
    }

    public void setAccountMobile(String accountMobile) {
        this.accountMobile = accountMobile;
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

    /**
     * Output covers company, accountMobile, huanxinAccount, huanxinPassword, needPassWord and
     * token, and leaves out jwtToken and bindOrgStatus.
     */
    @Override
    public String toString() {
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
