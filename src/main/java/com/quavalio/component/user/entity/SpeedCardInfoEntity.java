/*
 * Describes one speed-up card offer: ids for the card configuration and its level, a name, a price
 * and an original price, text lines, a background image, a type and a count. Getters for the name,
 * discount text, subhead and image give an empty string for null. The two prices are returned as
 * stored and can be null.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * cardConfigId	Int	加速卡ID
 * levelId	Int	等级
 * cardName	String	加速卡名称
 * discountPrice	String	价格
 * subHead	String	文案
 * backGroundImage	String	背景图
 * discountDes	String	加速描述
 * originPrice	String	原价
 */

public class SpeedCardInfoEntity implements Serializable {
    public int cardConfigId;
    public int levelId;
    public String cardName;
    /**
     * Both prices are kept as text, so they are shown as received and need parsing before any
     * arithmetic.
     */
    public String discountPrice;
    public String subHead;
    public String backGroundImage;
    public String discountDes;
    public String originPrice;
    public int operationType;  //加速卡类型
    public int cardCount; //数量

    public String getBackGroundImage() {
        return backGroundImage == null ? "" : backGroundImage;
    }

    public int getCardConfigId() {
        return cardConfigId;
    }

    /**
     * This is a plain int, so an absent count reads as 0, the same as a real zero.
     */
    public int getCardCount() {
        return cardCount;
    }


    public String getCardName() {
        return cardName == null ? "" : cardName;
    }

    public String getDiscountDes() {
        return discountDes == null ? "" : discountDes;
    }

    /**
     * Unlike getCardName, this getter has no null guard. Callers that display the price must
     * handle null themselves, and the same holds for getOriginPrice.
     */
    public String getDiscountPrice() {
        return discountPrice;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public String getSubHead() {
        return subHead == null ? "" : subHead;
    }

    public void setBackGroundImage(String backGroundImage) {
        this.backGroundImage = backGroundImage;
    }

    public void setCardConfigId(int cardConfigId) {
        this.cardConfigId = cardConfigId;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setDiscountDes(String discountDes) {
        this.discountDes = discountDes;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public void setSubHead(String subHead) {
        this.subHead = subHead;
    }
}
