package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 搜索到的企业（企业名称搜索结果），在页面间传递
 */
@Keep
public class CompanyEntity implements Serializable {

    /**
     * 企业id
     * <p>
     * id
     */
    public long id;

    /**
     * 企业名称
     * <p>
     * name
     */
    public String name;
}
