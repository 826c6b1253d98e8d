/*
 * Holds an invoice application: the buyer's company and bank details, the amounts and tax data,
 * the invoice type, and the delivery region as province, town and area, each an int id plus a
 * name. Every field is public and mutable, and toString is the only behavior, listing every field.
 */
package com.quavalio.company.company.entity;

import androidx.annotation.Keep;

/**
 * 申请发票的实体
 */

@Keep
public class InvoiceApplyEntity {

    /**
     * 公司地址
     */
    public String address;

    /**
     * 申请id
     */
    public String id;

    /**
     * 联系电话
     */
    public String mobile;


    /**
     * 到账总金额
     */
    public double money;

    /**
     * 单位名称
     */
    public String name;

    /**
     * 开户账号
     */
    public String openAccount;

    /**
     * 开户银行
     */
    public String openBank;

    /**
     * 票据条数
     */
    public int projectSize;

    /**
     * 税点
     */
    public String rate;

    /**
     * 注册地址
     */
    public String registerAddress;

    /**
     * 注册电话
     */
    public String registerMobile;

    /**
     * 服务金额
     */
    public double serviceMoney;

    /**
     * 税号
     */
    public String taxNumber;

    /**
     * 发票备注
     */
    public String remark;


    /**
     * 收票人邮箱号
     */
    public String title;


    /**
     * 发票类型
     */
    public int type;


    /**
     * 邮政编号
     */
    public String zipCode;

    /**
     * 地区ID
     */
    public int areaId;

    /**
     * 地区
     */
    public String areaName;

    /**
     * 城镇ID
     */
    public int townId;

    /**
     * 城镇
     */
    public String townName;

    /**
     * 省份ID
     */
    public int provinceId;

    /**
     * 省份
     */
    public String provinceName;


    /**
     * String fields are wrapped in single quotes and numbers are not, so an unset string prints as
     * 'null' and an unset double as 0.0; for example money 12.5 with name null appears as
     * money=12.5, name='null'.
     */
    @Override
    public String toString() {
        // A new field must be added to this concatenation as well, or it will be missing from the
        // printed output.
        return "InvoiceApplyEntity{" +
            "address='" + address + '\'' +
            ", id='" + id + '\'' +
            ", mobile='" + mobile + '\'' +
            ", money=" + money +
            ", name='" + name + '\'' +
            ", openAccount='" + openAccount + '\'' +
            ", openBank='" + openBank + '\'' +
            ", projectSize=" + projectSize +
            ", rate='" + rate + '\'' +
            ", registerAddress='" + registerAddress + '\'' +
            ", registerMobile='" + registerMobile + '\'' +
            ", serviceMoney=" + serviceMoney +
            ", taxNumber='" + taxNumber + '\'' +
            ", remark='" + remark + '\'' +
            ", title='" + title + '\'' +
            ", type=" + type +
            ", zipCode='" + zipCode + '\'' +
            ", areaId=" + areaId +
            ", areaName='" + areaName + '\'' +
            ", townId=" + townId +
            ", townName='" + townName + '\'' +
            ", provinceId=" + provinceId +
            ", provinceName='" + provinceName + '\'' +
            '}';
    }
}
