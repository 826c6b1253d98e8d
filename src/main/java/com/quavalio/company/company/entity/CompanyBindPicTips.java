package com.quavalio.company.company.entity;

import java.io.Serializable;

/**
 * 营业执照等需要的4种提示信息
 */

public class CompanyBindPicTips implements Serializable {
    /**
     * 营业执照提示信息
     */
    public String businessLicense;

    /**
     * 名片提示信息
     */
    public String businessCard;

    /**
     * 健康证提示信息
     */
    public String healthPermit;

    /**
     * 在职证明提示信息
     */
    public String certificateIncumbency;


}
