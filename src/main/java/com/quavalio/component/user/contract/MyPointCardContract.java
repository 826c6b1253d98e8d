/*
 * The MVP contract for point card recharge. The view renders the info that getRechargeInfo
 * fetches.
 */
package com.quavalio.component.user.contract;

import com.quavalio.component.user.model.PointRechargeInfoEntity;

import mvp.presenter.BaseView;

/**
 * 点卡充值：点卡余额、可充的额度与汇率
 */
public interface MyPointCardContract {

    interface View extends BaseView {

        void render(PointRechargeInfoEntity info);
    }

    interface Presenter extends mvp.presenter.Presenter {

        void getRechargeInfo();
    }
}
