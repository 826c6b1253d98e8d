/*
 * The invoice history screen: a paged list loaded by task and extended by loadMore. It also has a
 * no-receive path that hands the base data to showNoReceive, and gotoPay, which takes a single
 * InvoiceListItem.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;

import java.util.List;

import mvp.presenter.BaseView;

/**
 * 开票历史Contract
 */
public interface InvoiceHistoryContract {
    interface View extends BaseView {

        void showView(InvoiceBaseDataEntity invoiceBaseDataEntity, List<InvoiceListItem> invoiceList);

        @Override
        void showProgress();

        @Override
        void hideProgress();

        void showMoreView(List<InvoiceListItem> invoiceList);

        /**
         * setHasMore tells the view whether loadMore can fetch another page.
         */
        void setHasMore(boolean flag);

        void showNoReceive(InvoiceBaseDataEntity invoiceBaseDataEntity);
    }

    interface Presenter extends mvp.presenter.Presenter {
        @Override
        void task();

        void loadMore();

        void callNoReceive();

        void gotoPay(InvoiceListItem invoiceItem);
    }
}
