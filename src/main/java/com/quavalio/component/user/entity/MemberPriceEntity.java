/*
 * Holds one purchasable membership option's prices and bottom text as a Serializable bean. Prices
 * are Strings, so any comparison or sum needs parsing first, and String getters return "" for
 * null.
 */
package com.quavalio.component.user.entity;

import java.io.Serializable;

/**
 * 会员中心的单个会员类型数据实体
 */
public class MemberPriceEntity implements Serializable {

    public String bottomStr; // 底部文字
    /**
     * A fresh instance reads 0, which the comment maps to no function.
     */
    public int bottomType; // 0.无功能 1.自动提升职位排名 2.自动刷新职位 3.街区保险
    /**
     * Has no getter or setter in this class, so callers use the field directly and get null, not
     * "", when it is unset.
     */
    public String dialogShowPrice;
    public String discountPrice; // 优惠价格
    public String discountPriceStr; // 给客户显示的折扣文字
    public String originalPrice; // 原始价格
    /**
     * The only numeric id here; productId is a String.
     */
    public int priceId; // 价格id
    public String priceStr; // 价格区间字符串
    public String productId; // 产品id

    public String getBottomStr() {
        return bottomStr == null ? "" : bottomStr;
    }

    public int getBottomType() {
        return bottomType;
    }

    public String getDiscountPrice() {
        return discountPrice == null ? "" : discountPrice;
    }

    public String getDiscountPriceStr() {
        return discountPriceStr == null ? "" : discountPriceStr;
    }

    public String getOriginalPrice() {
        return originalPrice == null ? "" : originalPrice;
    }

    public int getPriceId() {
        return priceId;
    }

    public String getPriceStr() {
        return priceStr == null ? "" : priceStr;
    }

    public String getProductId() {
        return productId == null ? "" : productId;
    }

    public void setBottomStr(String bottomStr) {
        this.bottomStr = bottomStr;
    }

    /**
     * Any int is stored; values outside 0 to 3 are not rejected.
     */
    public void setBottomType(int bottomType) {
        this.bottomType = bottomType;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountPriceStr(String discountPriceStr) {
        this.discountPriceStr = discountPriceStr;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPriceId(int priceId) {
        this.priceId = priceId;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

}
