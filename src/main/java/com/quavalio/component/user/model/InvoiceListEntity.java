/*
 * Wraps a list of InvoiceEntity items on top of BaseEntity so the whole list can be serialized and
 * passed around as one object.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class InvoiceListEntity extends BaseEntity implements Serializable {
   public List<InvoiceEntity> list;

    public List<InvoiceEntity> getList() {
        return list;
    }

    public void setList(List<InvoiceEntity> list) {
        this.list = list;
    }

    /**
     * Prints only the list, not any field inherited from BaseEntity.
     */
    @Override
    public String toString() {
        return "InvoiceListEntity{" +
                "list=" + list +
                '}';
    }
}
