/*
 * Carries three payment flags: agreement accepted, first channel and Alipay channel. Builder
 * collects the flags through chainable setters. build copies them into a fresh instance, and any
 * flag never set stays false.
 */
package com.quavalio.component.user.entity;

public class InvoicePayParams {

    public boolean isAgree;

    public boolean isQtPay;

    public boolean isAliPay;

    public static class Builder {
        public boolean isAgree;

        public boolean isQtPay;

        public boolean isAliPay;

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
         * Each call makes a new instance, so one builder can produce several independent params
         * objects.
         */
        public InvoicePayParams build(){
            InvoicePayParams params = new InvoicePayParams();
            params.isAgree = this.isAgree;
            params.isQtPay = this.isQtPay;
            params.isAliPay = this.isAliPay;
            return params;
        }
    }
}
