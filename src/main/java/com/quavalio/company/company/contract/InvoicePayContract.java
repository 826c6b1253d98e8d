/*
 * The invoice payment screen: the view shows the wallet with a double total amount, the
 * presenter's pay takes an InvoicePayParams, and gotoProtocol opens the protocol.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.InvoicePayParams;
import com.quavalio.company.company.service.response.InvoiceApplyResponse;
import com.quavalio.company.lib.bean.QtpayWalletEntity;

import mvp.presenter.BaseView;

/**
 * 开票页presenter interface
 */
public interface InvoicePayContract {

    interface View extends BaseView {

        void showWalletView(QtpayWalletEntity qtpayWalletEntity, double totalAmount);

        @Override
        void showProgress();

        @Override
        void hideProgress();

        void showHistoryView();

        /**
         * This overload also carries the apply response; the other one takes no data.
         */
        void showHistoryView(InvoiceApplyResponse invoiceApplyResponse);
    }

    interface Presenter extends mvp.presenter.Presenter {
        @Override
        void task();

        void gotoProtocol();

        void pay(InvoicePayParams invoicePayParams);
    }
}
