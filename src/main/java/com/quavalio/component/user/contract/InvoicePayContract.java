/*
 * Pairs the view and presenter interfaces for an invoice application payment screen. The view side
 * takes callbacks for history, for the wallet with a total owed amount, and for two payment
 * results that each carry an InvoiceApplyOrderEntity. The presenter side takes pay with an
 * InvoicePayParams of agreement and channel flags, gotoProtocol, and the inherited task.
 */
package com.quavalio.component.user.contract;

import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.component.user.entity.InvoicePayParams;
import com.quavalio.component.user.model.InvoiceApplyOrderEntity;
import com.quavalio.component.user.model.InvoiceApplyResponseEntity;

import mvp.presenter.Presenter;
import mvp.presenter.BaseView;

/**
 * 申请发票Contract
 */
public interface InvoicePayContract {

    interface View extends BaseView {

        /**
         * No-argument overload that sits beside the version taking a history entity.
         */
        void showHistoryView();
        /**
         * 展示历史申请记录
         *
         * @param invoiceApplyResponseEntity 历史申请记录
         */
        void showHistoryView(InvoiceApplyResponseEntity invoiceApplyResponseEntity);

        /**
         * 展示钱包
         *
         * @param qtpayWalletEntity 钱包实体类
         * @param declAmount        总欠款
         */
        void showWalletView(QtpayWalletEntity qtpayWalletEntity, double declAmount);

        /**
         * 展示
         *
         * @param invoiceApplyOrderEntity 返回体
         */
        void qtPay(InvoiceApplyOrderEntity invoiceApplyOrderEntity);

        /**
         * 展示
         *
         * @param invoiceApplyOrderEntity 返回体
         */
        void aliPay(InvoiceApplyOrderEntity invoiceApplyOrderEntity);

        /**
         * Re-declared from BaseView so the progress pair is visible in this contract.
         */
        @Override
        void hideProgress();

        @Override
        void showProgress();
    }

    interface Presenter extends mvp.presenter.Presenter {

        /**
         * Takes the flags built through InvoicePayParams.Builder.
         */
        void pay(InvoicePayParams invoicePayParams);

        void gotoProtocol();

        @Override
        void task();
    }
}
