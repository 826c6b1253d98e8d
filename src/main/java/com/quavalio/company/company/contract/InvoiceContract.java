/*
 * An invoice selection screen with a paged list: showView fills the list, showMoreView appends a
 * page, setHasMore sets whether more can load, and showExpense shows an amount string and whether
 * it can be used. The selection is passed to checkClick and nextClick on every call as a set of
 * invoice ids along with the shown items.
 */
package com.quavalio.company.company.contract;

import com.quavalio.company.company.entity.InvoiceBaseDataEntity;
import com.quavalio.company.company.entity.InvoiceListItem;

import java.util.HashSet;
import java.util.List;

import mvp.presenter.BaseView;

public interface InvoiceContract {
    interface View extends BaseView {

        /**
         * This overload also takes the base data; the one at showView(List) takes only the list.
         */
        void showView(InvoiceBaseDataEntity invoiceBaseDataEntity, List<InvoiceListItem> invoiceList);
        @Override
        void showProgress();
        @Override
        void hideProgress();
        void showView(List<InvoiceListItem> invoiceList);
        void showMoreView(List<InvoiceListItem> invoiceList);
        void setHasMore(boolean flag);
        void showExpense(String invoiceAmount,boolean isEnable);

    }

    interface Presenter extends mvp.presenter.Presenter {
        @Override
        void task();
        void checkClick(HashSet<Integer> invoiceIds, List<InvoiceListItem> datas);
        void loadMoreInvoice();
        void refreshInvoiceList();
        void gotoHistory();
        void nextClick(HashSet<Integer> invoiceIds, List<InvoiceListItem> datas);
    }
}
