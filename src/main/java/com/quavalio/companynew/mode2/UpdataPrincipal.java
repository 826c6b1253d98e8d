/*
 * Wraps a single CompanyMode reference behind a getter and setter; the reference starts null until
 * setCompanyVo is called.
 */
package com.quavalio.companynew.mode2;

import java.io.Serializable;

/**
 *      更新负责人信息
 */
public class UpdataPrincipal implements Serializable {
    private CompanyMode companyVo;

    public CompanyMode getCompanyVo() {
        return companyVo;
    }

    public void setCompanyVo(CompanyMode companyVo) {
        this.companyVo = companyVo;
    }
}
