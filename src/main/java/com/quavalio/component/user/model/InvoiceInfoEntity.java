/*
 * Holds a set of invoice details as a serializable value object: seven public fields, each with a
 * plain getter and setter, and a toString that prints all of them. Nothing is checked or
 * converted, so reading or writing a field directly or through its accessor has the same effect.
 */
package com.quavalio.component.user.model;

import java.io.Serializable;

public class InvoiceInfoEntity  implements Serializable {

    public String openAccount;//银行账号

    public String openBank;//开户银行

    public String registerAddress;//注册地址

    public String registerMobile;//注册电话

    public String taxNumber;//税号

    public String title; //名称

    /**
     * Kept as an int, so an instance whose type was never set reads as 0.
     */
    public int type;//发票类型

    public String getOpenAccount() {
        return openAccount;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getRegisterAddress() {
        return registerAddress;
    }

    public String getRegisterMobile() {
        return registerMobile;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }


    public void setOpenAccount(String openAccount) {
        this.openAccount = openAccount;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public void setRegisterAddress(String registerAddress) {
        this.registerAddress = registerAddress;
    }

    public void setRegisterMobile(String registerMobile) {
        this.registerMobile = registerMobile;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Each String field is wrapped in single quotes, so a null title prints as title='null'
     * instead of being left out; type prints bare, for example type=2.
     */
    @Override
    public String toString() {
        return "InvoiceInfoEntity{" +
                "openAccount='" + openAccount + '\'' +
                ", openBank='" + openBank + '\'' +
                ", registerAddress='" + registerAddress + '\'' +
                ", registerMobile='" + registerMobile + '\'' +
                ", taxNumber='" + taxNumber + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                '}';
    }
}
