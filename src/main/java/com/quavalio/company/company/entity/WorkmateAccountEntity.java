package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

/**
 * 同事账号实体
 */
@Keep
public class WorkmateAccountEntity {

    /**
     * 账号姓名
     * <p>
     * accountName
     */
    public String accountName;

    /**
     * 所属企业id
     * <p>
     * orgId
     */
    public long orgId;

    /**
     * 账号电话
     * <p>
     * accountMobile
     */
    public String accountMobile;

    /**
     * 身份名称
     * <p>
     * orgRoleName
     */
    public String orgRoleName;

    /**
     * 岗位
     * <p>
     * jobs
     */
    public int jobs;

    /**
     * 身份
     * <p>
     * orgRole
     */
    public int orgRole;
}
