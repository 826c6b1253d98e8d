/*
 * MVP contract for a package purchase dialog. The presenter loads packages, reacts to a changed
 * choice, pays for an item and refreshes an order by id. The view shows packages, an order with or
 * without total and used counts, and the button's apply state with an error text, and it can
 * dismiss itself.
 */
package com.quavalio.company.jobs.contract;

import com.quavalio.company.jobs.entity.QRecruitPackageItem;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;

import java.util.List;

/**
 * @Description 快招套餐购买弹窗
 */
public interface QuickRecruitBuyDialogContract {
    interface Presenter extends AbsPresenter{
        void task();
        void chooseChanged(QRecruitPackageItem item);
        void pay(QRecruitPackageItem item);
        void refreshApply(int orderId);
    }

    interface View extends AbsView<Presenter>{
        void showProgress();

        void hideProgress();

        void showView(int orderId, int total, int used);

        void showView(int orderId);

        void showPackages(List<QRecruitPackageItem> lis);

        void refreshButton(boolean apply,String error);

        void dismiss();
    }
}
