/*
 * Extends BaseEntity with a public results list of PartJobEvaluation entries, a getter and setter
 * for it, and a toString that prints only that list.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class CompanyHomeEvaluationsEntity extends BaseEntity implements Serializable {

    public ArrayList<PartJobEvaluation> results;//评价列表

    public ArrayList<PartJobEvaluation> getResults() {
        return results;
    }

    public void setResults(ArrayList<PartJobEvaluation> results) {
        this.results = results;
    }

    /**
     * Shows just results, not any state inherited from BaseEntity.
     */
    @Override
    public String toString() {
        return "CompanyHomeEvaluationsEntity{" +
                "results=" + results +
                '}';
    }
}
