/*
 * Serializable holder for a company's package purchase data: purchased goods, a purchase-intention
 * flag, a unit price, a tip text, a payee company name and bank account, and a second GoodsBean
 * list named results. Money values are kept as strings, so nothing here parses or computes them.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业购买套餐信息实体类
 */
public class ComboBuyEntity implements Serializable {

    public ArrayList<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(ArrayList<GoodsBean> goods) {
        this.goods = goods;
    }

    public boolean getHasPurchaseIntention() {
        return hasPurchaseIntention;
    }

    public void setHasPurchaseIntention(boolean hasPurchaseIntention) {
        this.hasPurchaseIntention = hasPurchaseIntention;
    }

    /**
     * goods and results are separate lists of the same element type; each has its own getter and
     * setter, and neither is filled from the other here.
     */
    public ArrayList<GoodsBean> goods;//购买了的套餐
    public boolean hasPurchaseIntention;//是否有购买意向
    /**
     * Kept as a String, so any arithmetic on the price must parse it first.
     */
    public String unitPrice;//购买一天强推的单价
    public String buyGoodsTip;//提醒文字
    public String quanovanCompanyName;
    public String quanovanCompanyBankAccount;

    public ArrayList<GoodsBean> results;

    public String getBuyGoodsTip() {
        return buyGoodsTip;
    }

    public String getQuanovanCompanyBankAccount() {
        return quanovanCompanyBankAccount;
    }

    public String getQuanovanCompanyName() {
        return quanovanCompanyName;
    }

    public ArrayList<GoodsBean> getResults() {
        return results;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setBuyGoodsTip(String buyGoodsTip) {
        this.buyGoodsTip = buyGoodsTip;
    }

    public void setQuanovanCompanyBankAccount(String quanovanCompanyBankAccount) {
        this.quanovanCompanyBankAccount = quanovanCompanyBankAccount;
    }

    public void setQuanovanCompanyName(String quanovanCompanyName) {
        this.quanovanCompanyName = quanovanCompanyName;
    }

    public void setResults(ArrayList<GoodsBean> results) {
        this.results = results;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
