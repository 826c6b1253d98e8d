/*
 * Carries a list of bill rows on top of BaseEntity so they can be serialized as one object.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class QtpayBillListEntity extends BaseEntity implements Serializable {

    public List<QtpayBillEntity> bills;

    public List<QtpayBillEntity> getBills() {
        return bills;
    }

    public void setBills(List<QtpayBillEntity> bills) {
        this.bills = bills;
    }

    /**
     * Prints only bills; fields inherited from BaseEntity are not included.
     */
    @Override
    public String toString() {
        return "QtpayBillListEntity{" +
                "bills=" + bills +
                '}';
    }
}
