/*
 * Defines the view and presenter of the member-center screen: the presenter loads page info,
 * fetches a wallet for a chosen price entity and builds an order from an id and pay type. The view
 * has a matching callback for each result, plus one for a page error.
 */
package com.quavalio.component.user.contract;

import com.quavalio.component.user.entity.BuyComboEntity;
import com.quavalio.component.user.entity.MemberEntity;
import com.quavalio.component.user.entity.MemberPriceEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;

import mvp.presenter.BaseView;

/**
 * 会员中心契约类
 */
public class MemberCenterContract {

    public interface View extends BaseView {
        void showPageInfo(MemberEntity memberEntity);

        void pageError();

        void setQtbWallet(QtpayWalletEntity result, MemberPriceEntity entity);

        void buildOrderSuccess(BuyComboEntity entity, boolean isTakeOrif);
    }


    public interface Presenter extends mvp.presenter.Presenter {
        void getPageInfo();

        void getQtbWallet(MemberPriceEntity priceEntity);

        void buildOrder(long id, int payType, boolean isTakeOrif);
    }
}
