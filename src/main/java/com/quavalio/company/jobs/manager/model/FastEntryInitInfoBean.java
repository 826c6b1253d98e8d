/*
 * Holds the start-up data for fast entry: account and company ids, the contact's name and mobile,
 * a price, and a list of right-introduction items. The class is Serializable, with plain getters
 * and setters.
 */
package com.quavalio.company.jobs.manager.model;

import java.io.Serializable;
import java.util.List;

public class FastEntryInitInfoBean implements Serializable {

    /**
     * accountId : 0
     * chargerName : string
     * companyId : string
     * mobile : string
     * price : 0
     * rightIntroduction : [{"content":"string","icon":"string"}]
     */

    public long accountId;
    public String chargerName;
    public String companyId;
    public String mobile;
    /**
     * price is a long here, while FastEntryPreOrderEntity keeps price as an int, so copying a
     * value across needs narrowing.
     */
    public long price;
    /**
     * Serializing this object also serializes the list elements, so every
     * FastEntryRightIntroductionBean in it must be Serializable, or writing fails with
     * NotSerializableException.
     */
    public List<FastEntryRightIntroductionBean> rightIntroduction;

    public long getAccountId() {
        return accountId;
    }

    public String getChargerName() {
        return chargerName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getMobile() {
        return mobile;
    }

    public long getPrice() {
        return price;
    }

    public List<FastEntryRightIntroductionBean> getRightIntroduction() {
        return rightIntroduction;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setRightIntroduction(List<FastEntryRightIntroductionBean> rightIntroduction) {
        this.rightIntroduction = rightIntroduction;
    }
}
