/*
 * Serializable holder for one account's id, its audit status code and whether that audit has been
 * replied to.
 */
package com.quavalio.company.resume.entity;

import java.io.Serializable;

/**
 * 【客户账户审核状态。说明：审核状态，0：未启用，1：待上交营业执照，2：待审核，3：审核通过，4：审核驳回，5：暂停】
 */
public class CompanyAccountStatus implements Serializable {

    public int accountReplyStatus;//审核回复状态（0:待回复，1已回复）
    public int accountStatus;//0(""),1(待上交营业执照),2(待审核),3(审核通过),4(审核驳回),5(暂停)
    public int accountId;
}
