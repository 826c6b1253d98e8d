/*
 * Holds the detail of one bill: an id, logo and amount, a status entry, a list of content entries
 * and hotline texts. It is not Serializable; getters and setters pass fields straight through, and
 * toString prints them all.
 */
package com.quavalio.component.user.model;

import com.quavalio.company.lib.bean.KeyValueEntity;

import java.util.List;

public class RecodeDetailBean {

    public long billId;
    public String billLogo;
    public String billMoney;
    /**
     * A single KeyValueEntity, while billContent below is a list of the same type.
     */
    public KeyValueEntity billStatus;
    /**
     * Stored and returned as the same list reference, so a caller changing the returned list
     * changes this bean's content; null is kept as null.
     */
    public List<KeyValueEntity> billContent;
    public String hotlineFont;
    public String hotlineMobile;
    public String hotlineTime;

    public List<KeyValueEntity> getBillContent() {
        return billContent;
    }

    public long getBillId() {
        return billId;
    }

    public String getBillLogo() {
        return billLogo;
    }

    public String getBillMoney() {
        return billMoney;
    }

    public KeyValueEntity getBillStatus() {
        return billStatus;
    }

    public String getHotlineFont() {
        return hotlineFont;
    }

    public String getHotlineMobile() {
        return hotlineMobile;
    }

    public String getHotlineTime() {
        return hotlineTime;
    }

    public void setBillContent(List<KeyValueEntity> billContent) {
        this.billContent = billContent;
    }

    public void setBillId(long billId) {
        this.billId = billId;
    }

    public void setBillLogo(String billLogo) {
        this.billLogo = billLogo;
    }

    public void setBillMoney(String billMoney) {
        this.billMoney = billMoney;
    }

    public void setBillStatus(KeyValueEntity billStatus) {
        this.billStatus = billStatus;
    }

    public void setHotlineFont(String hotlineFont) {
        this.hotlineFont = hotlineFont;
    }

    public void setHotlineMobile(String hotlineMobile) {
        this.hotlineMobile = hotlineMobile;
    }

    public void setHotlineTime(String hotlineTime) {
        this.hotlineTime = hotlineTime;
    }

    /**
     * Nested entries print through KeyValueEntity's own toString inside the list's bracketed form,
     * for example billContent=[...]; null strings print as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "RecodeDetailBean{" +
                "billId=" + billId +
                ", billLogo='" + billLogo + '\'' +
                ", billMoney='" + billMoney + '\'' +
                ", billStatus=" + billStatus +
                ", billContent=" + billContent +
                ", hotlineFont='" + hotlineFont + '\'' +
                ", hotlineMobile='" + hotlineMobile + '\'' +
                ", hotlineTime='" + hotlineTime + '\'' +
                '}';
    }
}
