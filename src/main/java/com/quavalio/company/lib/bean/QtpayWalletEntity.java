/*
 * Holds wallet figures as public fields: balance, frozen amount and a password-set flag as
 * strings, plus bond status, bond message, bond link, notice text and an int bond amount. toString
 * covers all eight fields.
 */
package com.quavalio.company.lib.bean;

import androidx.annotation.Keep;

/**
 * 钱包信息
 */
@Keep
public class QtpayWalletEntity {

    /**
     * 余额
     */
    public String balance;

    /**
     * balance : 1000559
     * companyBondMsg : 企业保证金提现备注信息
     * companyBondStatus : 0
     * frozenMoney : 144000
     * passwordSetted : 1
     */

    /**
     * 提现保证金额提示文字
     */
    public String companyBondMsg;
    /**
     * 保证金相关介绍H5链接
     */
    public String companyBondOfficial;
    /**
     * 企业保证金提交状态
     */
    public int companyBondStatus;
    /**
     * 冻结金额 总后
     */
    public String frozenMoney;
    /**
     * 是否设置支付密码  0 -> 未设置 1 -> 已设置
     */
    public String passwordSetted;
    /**
     * 顶部黄字提示
     */
    public String notice;
    /**
     * 保证金金额
     */
    public int companyBondShowed;

    /**
     * String fields are printed inside single quotes and the two int fields bare; a null string
     * shows as the text null within the quotes.
     */
    @Override
    public String toString() {
        return "QtpayWalletEntity{" +
                "balance='" + balance + '\'' +
                ", companyBondMsg='" + companyBondMsg + '\'' +
                ", companyBondOfficial='" + companyBondOfficial + '\'' +
                ", companyBondStatus=" + companyBondStatus +
                ", frozenMoney='" + frozenMoney + '\'' +
                ", passwordSetted='" + passwordSetted + '\'' +
                ", notice='" + notice + '\'' +
                ", companyBondShowed=" + companyBondShowed +
                '}';
    }
}
