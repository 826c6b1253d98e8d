/*
 * Holds a company's binding and verification state as received: a numeric apply status, a
 * key/value status, a message, a title and two flags. Only four fields have getters and setters
 * and appear in toString; companyBondTitle and facialRecognition are reachable only through their
 * public fields.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.io.Serializable;

/**
 * 用户是否认证
 */
public class UserCheckBoundEntity implements Serializable {

    /**
     * companyBondMsg : 绑定授权文件（授权联系人手持该文件拍照）
     * applyBondStatus : 1
     * companyBondStatus : {"key":"INIT","value":"未绑定营业执照"}
     * companyBondOfficial : true
     */

    public String companyBondMsg;
    /**
     * The sample value is 1; the int stays 0 when never set.
     */
    public int applyBondStatus;
    /**
     * A key/value pair, such as key INIT with a text value, so code can branch on the key and show
     * the value.
     */
    public KeyValueEntity companyBondStatus;
    /**
     * Has no accessor and is left out of toString.
     */
    public String companyBondTitle;
    /**
     * Has no accessor, is left out of toString and stays false until set.
     */
    public boolean facialRecognition;
    /**
     * Typed String though the sample shows true, so it must be compared as text, not read as a
     * boolean.
     */
    public String companyBondOfficial;//公司是认证的或公司未认证且主账号认证审核中


    //营业执照认证status :未认证，待审核，认证成功，认证失败3天后（3、4天状态）
    public int getApplyBondStatus() {
        return applyBondStatus;
    }

    public void setApplyBondStatus(int applyBondStatus) {
        this.applyBondStatus = applyBondStatus;
    }

    //营业执照认证了美工提示语
    public String getCompanyBondMsg() {
        return companyBondMsg;
    }

    public void setCompanyBondMsg(String companyBondMsg) {
        this.companyBondMsg = companyBondMsg;
    }

    //营业执照认证状态
    public KeyValueEntity getCompanyBondStatus() {
        return companyBondStatus;
    }

    public void setCompanyBondStatus(KeyValueEntity companyBondStatus) {
        this.companyBondStatus = companyBondStatus;
    }


    //主体信息是否完善
    public String getCompanyBondOfficial() {
        return companyBondOfficial;
    }

    public void setCompanyBondOfficial(String companyBondOfficial) {
        this.companyBondOfficial = companyBondOfficial;
    }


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
