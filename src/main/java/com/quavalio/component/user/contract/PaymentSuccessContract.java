/*
 * View and presenter for a purchase-success screen: the presenter looks up a trade order number,
 * and the view shows an int ownQtb value.
 */
package com.quavalio.component.user.contract;

import mvp.presenter.BaseView;

/**
 * 会员中心购买成功契约类
 */
public class PaymentSuccessContract {

    public interface View extends BaseView {

        void showPaymentInfo(int ownQtb);
    }


    public interface Presenter extends mvp.presenter.Presenter {

        void getPaymentInfo(String tradeOrderNo);
    }
}
