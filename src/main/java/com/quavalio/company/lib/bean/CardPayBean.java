/*
 * Wraps the two payment-order shapes a card payment can carry, a CardQtPayBean and a
 * CardThirdPayBean. Neither is initialised here, so either getter can return null until the
 * matching setter or a deserializer fills it.
 */
package com.quavalio.company.lib.bean;

import java.io.Serializable;

public class CardPayBean implements Serializable{

    public CardQtPayBean qtbPayOrderVO; //签字金钻支付实体
    public CardThirdPayBean thirdPayOrderVO; //第三方

    public CardQtPayBean getQtbPayOrderVO() {
        return qtbPayOrderVO;
    }

    public void setQtbPayOrderVO(CardQtPayBean qtbPayOrderVO) {
        this.qtbPayOrderVO = qtbPayOrderVO;
    }

    public CardThirdPayBean getThirdPayOrderVO() {
        return thirdPayOrderVO;
    }

    public void setThirdPayOrderVO(CardThirdPayBean thirdPayOrderVO) {
        this.thirdPayOrderVO = thirdPayOrderVO;
    }
}
