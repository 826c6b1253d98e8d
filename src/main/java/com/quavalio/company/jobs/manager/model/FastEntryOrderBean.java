/*
 * Models one fast-entry order row: a ValueBean status; counts of positions, applications and
 * remaining uses, each paired with display text; contact, company, title and package name; and
 * speedInductionId as the row key. Fields are public with plain getters and setters.
 * FastEntryOrderListBean holds a page of these rows.
 */
package com.quavalio.company.jobs.manager.model;

import com.quavalio.company.lib.bean.ValueBean;

import java.io.Serializable;

/**
 * description:今日急聘订单列表数据bean
 */
public class FastEntryOrderBean implements Serializable {

    /**
     * status : {"itemCode":"TODO","itemValue":"待邀约达人"}
     * applyNum : 0
     * applyNumDesc : 邀约报名<br><span class="numFont">0</span>人
     * positionDesc : string
     * positionNum : 100
     * positionNumDesc : 岗位招聘人数<br><span class="numFont">100</span>
     * remainCount : 100
     * remainCountDesc : 剩余频次
     * createTime : string
     * mobile : string
     * chargerName : string
     * companyName : string
     * title : string
     * packageName : string
     * speedInductionId : 0
     */

    public ValueBean status;
    /**
     * Each count has a Desc twin; in the sample the Desc text wraps the same number in HTML tags,
     * so logic should read the int field and display code must render the text as HTML.
     */
    public int applyNum;
    public String applyNumDesc;
    public String positionDesc;
    public int positionNum;
    public String positionNumDesc;
    /**
     * In the sample, remainCountDesc holds only a label without the number, unlike applyNumDesc
     * and positionNumDesc, so the count has to be shown next to it separately.
     */
    public int remainCount;
    public String remainCountDesc;
    public String createTime;
    public String mobile;
    public String chargerName;
    public String companyName;
    public String title;
    public String packageName;
    /**
     * speedInductionId is a long, as in FastEntryOrderEntiry, and is 0 in the sample, so 0 cannot
     * by itself mark a missing id.
     */
    public long speedInductionId;

    /**
     * status is a ValueBean here, while FastEntryOrderEntiry holds the same key as
     * JobsDetailEntity.KeyValueEntity, so converting between the two order types needs a
     * field-by-field copy.
     */
    public ValueBean getStatus() {
        return status;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public String getApplyNumDesc() {
        return applyNumDesc;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public int getPositionNum() {
        return positionNum;
    }

    public String getPositionNumDesc() {
        return positionNumDesc;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public String getRemainCountDesc() {
        return remainCountDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getChargerName() {
        return chargerName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSpeedInductionId() {
        return speedInductionId;
    }

    public void setStatus(ValueBean status) {
        this.status = status;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setApplyNumDesc(String applyNumDesc) {
        this.applyNumDesc = applyNumDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    public void setPositionNum(int positionNum) {
        this.positionNum = positionNum;
    }

    public void setPositionNumDesc(String positionNumDesc) {
        this.positionNumDesc = positionNumDesc;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setRemainCountDesc(String remainCountDesc) {
        this.remainCountDesc = remainCountDesc;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSpeedInductionId(long speedInductionId) {
        this.speedInductionId = speedInductionId;
    }
}
