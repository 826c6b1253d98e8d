/*
 * Captures the invoice payment page state: whether the agreement is accepted and which payment
 * method is selected. The Builder collects the three flags and copies them into a new instance on
 * build.
 */
package com.quavalio.company.company.entity;

/**
 * 主要是页面的状态情况
 */

public class InvoicePayParams {


    /**是否同意协议*/
    public boolean isAgree;

    /**是否选中青团支付*/
    public boolean isQtPay;

    /**是否选中支付宝支付*/
    public boolean isAliPay;



    public static class Builder{

        /**是否同意协议*/
        public boolean isAgree;

        /**是否选中青团支付*/
        public boolean isQtPay;

        /**是否选中支付宝支付*/
        public boolean isAliPay;

        public Builder(){

        }

        public Builder isAgree(boolean isAgree){
            this.isAgree = isAgree;
            return this;
        }

        public Builder isQtPay(boolean isQtPay){
            this.isQtPay = isQtPay;
            return this;
        }


        public Builder isAliPay(boolean isAliPay){
            this.isAliPay = isAliPay;
            return this;
        }


        /**
         * Each call returns a fresh object; flags that were never set stay false, and nothing here
         * prevents both payment options from being true.
         */
        public InvoicePayParams build(){
            InvoicePayParams params  = new InvoicePayParams();
            params.isAgree = isAgree;
            params.isQtPay = isQtPay;
            params.isAliPay = isAliPay;
            return params;
        }
    }
}
