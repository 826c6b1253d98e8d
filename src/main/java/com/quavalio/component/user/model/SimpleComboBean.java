/*
 * Carries three strings as received, a purchase tip and a company bank account and name, with
 * plain getters and setters and no checks; unlike its neighbours it is not Serializable.
 */
package com.quavalio.component.user.model;

public class SimpleComboBean {

    /**
     * buyGoodsTip : 您的周边职址点已开通，"本科专业"属性更新后将立即向您推荐本科应届生。您还可以购买组合商品，提升部门主管、总经理、团委帐号，来获取经理级别、团组织者的简历。
     */

    public String buyGoodsTip;
    /**
     * No formatting or validation is applied; the value is returned exactly as set, null included.
     */
    public String quanovanCompanyBankAccount;
    public String quanovanCompanyName;

    public String getBuyGoodsTip() {
        return buyGoodsTip;
    }

    public void setBuyGoodsTip(String buyGoodsTip) {
        this.buyGoodsTip = buyGoodsTip;
    }

    public String getQuanovanCompanyBankAccount() {
        return quanovanCompanyBankAccount;
    }

    public void setQuanovanCompanyBankAccount(String quanovanCompanyBankAccount) {
        this.quanovanCompanyBankAccount = quanovanCompanyBankAccount;
    }

    public String getQuanovanCompanyName() {
        return quanovanCompanyName;
    }

    public void setQuanovanCompanyName(String quanovanCompanyName) {
        this.quanovanCompanyName = quanovanCompanyName;
    }
}
