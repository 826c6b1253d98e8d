/*
 * Pairs a presenter that fetches the wallet with a view that receives the result through
 * setQtbWallet.
 */
package com.quavalio.component.user.pay;

import com.quavalio.component.user.model.QtpayWalletEntity;

import mvp.presenter.BaseView;
import mvp.presenter.Presenter;

public class IBaseQtPayContract {

    public interface IbaseQtPayView extends BaseView {
        void setQtbWallet(QtpayWalletEntity entity);
    }

    public interface IBaseQtPayPresenter extends Presenter {
        void getQtbWallet();
    }
}
