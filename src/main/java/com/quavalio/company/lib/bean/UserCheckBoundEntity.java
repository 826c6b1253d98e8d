/*
 * Verification status for a user, holding an int apply status, a key-value company status, a
 * failure message, official group text, a title and a face-recognition flag.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class UserCheckBoundEntity implements Serializable {

    /**
     * applyBondStatus : 1
     * companyBondStatus : 0
     * companyBondOfficial :
     * companyBondMsg :
     * "facialRecognition":false
     */
    public int applyBondStatus;
    /**
     * Typed as KeyValueEntity rather than int, so it carries more than the bare number in the
     * sample above.
     */
    public KeyValueEntity companyBondStatus;
    public String companyBondMsg;//	string false	企业认证未通过的失败原因
    public String companyBondOfficial;//	string false	官方群号
    /**
     * Has no getter or setter, so code reads and writes it as a public field.
     */
    public String companyBondTitle;//	string false	标题
    /**
     * Primitive with no accessor, so it is false when missing and can only be read as a field.
     */
    public boolean facialRecognition;// 是否走刷脸

    public int getApplyBondStatus() {
        return applyBondStatus;
    }

    public void setApplyBondStatus(int applyBondStatus) {
        this.applyBondStatus = applyBondStatus;
    }

    public KeyValueEntity getCompanyBondStatus() {
        return companyBondStatus;
    }

    public void setCompanyBondStatus(KeyValueEntity companyBondStatus) {
        this.companyBondStatus = companyBondStatus;
    }

    public String getCompanyBondOfficial() {
        return companyBondOfficial;
    }

    public void setCompanyBondOfficial(String companyBondOfficial) {
        this.companyBondOfficial = companyBondOfficial;
    }

    public String getCompanyBondMsg() {
        return companyBondMsg;
    }

    public void setCompanyBondMsg(final String companyBondMsg) {
        this.companyBondMsg = companyBondMsg;
    }

    /**
     * Leaves out companyBondTitle and facialRecognition; companyBondStatus prints through
     * KeyValueEntity's own toString.
     */
    @Override
    public String toString() {
        return "UserCheckBoundEntity{" +
                "companyBondMsg='" + companyBondMsg + '\'' +
                ", applyBondStatus=" + applyBondStatus +
                ", companyBondStatus=" + companyBondStatus +
                ", companyBondOfficial='" + companyBondOfficial + '\'' +
                '}';
    }
}
