package com.quavalio.company.lib.bean;

import java.io.Serializable;

/**
 * account state info
 */
public class CompanyAccountStatus implements Serializable{

    public int accountId;
    /**
     * An absent value reads as 0, which is the valid state. For example, a payload with no status
     * counts as a valid account.
     */
    public int accountStatus;// -1：未上线，0：有效， 1：封号/过期 2：过期停用 3：暂停   6: 使用支持结款功能的承诺书
    public int accountReplyStatus;//0：未申请 1:认证中 2：认证失败 3：认证成功
}
