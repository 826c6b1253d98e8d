/*
 * Wraps a list of SignUsedEntity rows on top of BaseEntity; results stays null until set.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class SignUsedListEntity extends BaseEntity implements Serializable {

    public List<SignUsedEntity> results;

    public List<SignUsedEntity> getResults() {
        return results;
    }

    public void setResults(List<SignUsedEntity> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        // Relies on the list's own toString, which calls each row's toString, so only changeValue
        // and remark of each row appear.
        return "SignUsedListEntity{" +
                "results=" + results +
                '}';
    }
}
