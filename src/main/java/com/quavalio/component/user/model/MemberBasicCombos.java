/*
 * Describes one package offered in a list, with prices and texts kept as Strings and only
 * countValue and memberBasicComboId as ints. Every accessor reads or writes its field directly,
 * and the fields are public as well, so both routes reach the same state. Because prices are
 * strings, any arithmetic on comboPrice or singlePrice needs parsing first, and a non-numeric
 * value fails at that parse rather than here.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

//续费列表内部套餐
public class MemberBasicCombos implements Serializable {
    public String comboName;//名称
    public String comboPrice;//价格
    public String comboRemark;//备注
    public String comboValue;//套餐面值（有些由于在活动价格上，特殊显示的）
    /**
     * Defaults to 0 when absent, which a caller cannot tell apart from an explicit count of zero.
     */
    public int countValue;//计数，计算个数
    /**
     * Kept as the raw string it was given; no date parsing happens here.
     */
    public String createTime;
    public String givingValue;//附赠描述信息
    public String goodsName;
    /**
     * An int id, so 0 is also what an unset instance reports.
     */
    public int memberBasicComboId;//套餐Id
    public String singlePrice;//单独价格
    public String subjoinContent;//附加介绍

    public String getComboName() {
        return comboName;
    }

    public String getComboPrice() {
        return comboPrice;
    }

    public String getComboRemark() {
        return comboRemark;
    }

    public String getComboValue() {
        return comboValue;
    }

    public int getCountValue() {
        return countValue;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGivingValue() {
        return givingValue;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public int getMemberBasicComboId() {
        return memberBasicComboId;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public String getSubjoinContent() {
        return subjoinContent;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public void setComboPrice(String comboPrice) {
        this.comboPrice = comboPrice;
    }

    public void setComboRemark(String comboRemark) {
        this.comboRemark = comboRemark;
    }

    public void setComboValue(String comboValue) {
        this.comboValue = comboValue;
    }

    public void setCountValue(int countValue) {
        this.countValue = countValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGivingValue(String givingValue) {
        this.givingValue = givingValue;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setMemberBasicComboId(int memberBasicComboId) {
        this.memberBasicComboId = memberBasicComboId;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public void setSubjoinContent(String subjoinContent) {
        this.subjoinContent = subjoinContent;
    }
}
