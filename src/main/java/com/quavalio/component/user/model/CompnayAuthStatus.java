/*
 * Serializable wrapper whose single company field holds a CompanyAuthEntity, with a getter and
 * setter.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class CompnayAuthStatus  implements Serializable {
    public CompanyAuthEntity company;

    public CompanyAuthEntity getCompany() {
        return company;
    }

    public void setCompany(CompanyAuthEntity company) {
        this.company = company;
    }
}
