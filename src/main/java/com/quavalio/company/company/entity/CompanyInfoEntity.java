/*
 * Holds company profile data as public fields, with nested types for a key/value status pair and a
 * list of message/image items. getShowLogo uses the relateOrganization flag to choose which image
 * link to display.
 */
package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CompanyInfoEntity {

    /**
     * 企业备注
     */
    public String remark;

    /**
     * 是否关联企业
     */
    public boolean relateOrganization;

    /**
     * "zhiMaCredit": true, - true 芝麻认证通过 false 未通过
     */
    public boolean zhiMaCredit;

    /**
     * 绑定企业id（第三方企业id）
     */
    public long bindOrgThirdId;

    /**
     * 绑定企业名称
     */
    public String bindOrgName;

    /**
     * 企业头像链接
     */
    public String headImg;

    /**
     * 企业logo
     */
    public String logo;

    /**
     * 岗位名称
     */
    public String position;

    /**
     * Each entry pairs a message with an image link; the list stays null when it was never set.
     */
    public List<CompanyWillGetVO> appWillGet;

    /**
     * 企业状态
     */
    public KeyValue orgStatus;

    /**
     * 审核的状态
     */
    @Keep
    public static class KeyValue {

        /**
         * key
         */
        public String key;

        public String value;
    }


    @Keep
    public static class CompanyWillGetVO {

        /**
         * title信息
         */
        public String willGetMsg;

        /**
         * imageUrl信息
         */
        public String willGetImg;
    }


    /**
     * 关联企业时显示企业logo，否则显示headImg
     */
    public String getShowLogo() {
        // When relateOrganization is true the result is logo, otherwise headImg; either may be
        // null if that field was never set.
        return relateOrganization ? logo : headImg;
    }

}
