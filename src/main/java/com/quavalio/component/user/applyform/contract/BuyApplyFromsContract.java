/*
 * Defines the two sides of the purchase screen for application-form packages. The Presenter
 * requests the header figures, the package list, the marquee tips and the unavailability note, and
 * it starts purchases by package, by plain goods or by wallet; it also fetches the wallet and
 * sends a salesman notification. The View renders each result. In the shown presenter, a purchase
 * reply ends in showComfirmPopwindow on success, or in showErrDialog or showToast on failure, and
 * several requests then call onRequestComplete. The View must hand out a live RxAppCompatActivity,
 * because every request binds to its lifecycle.
 */
package com.quavalio.component.user.applyform.contract;

import com.quavalio.company.lib.bean.ComboOrderBean;
import com.quavalio.company.lib.mvp.AbsPresenter;
import com.quavalio.company.lib.mvp.AbsView;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.component.user.entity.TipsEntity;
import com.quavalio.component.user.model.ComboBuyEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;

/**
 * 购买申请表contract
 */
public interface BuyApplyFromsContract {


    interface Presenter extends AbsPresenter {

        /**
         * 请求头部数据
         */
        void loadHeaderData();

        /**
         * 购买combos
         *
         * @param comboId
         */
        void buyCombos(int comboId, String buyCombos);

        /**
         * 购买普通商品
         *
         * @param goodsId 普通商品id
         */
        void buyNormalGoods(int goodsId);

        /**
         * 申请表列表
         */
        void loadApplyFormsList();

        /**
         * 请求轮播文字
         */
        void loadMarqueeTips();

        /**
         * 请求不可用说明并弹窗展示
         */
        void getUnableInfo();


        /** 用钱包购买
         * @param goodsId 购买商品ID
         * @param payPsw 支付密码
         * @param pwdSettStatus 密码设置状态
         *
         */
        void payVipByQtb(String goodsId, String payPsw, boolean pwdSettStatus);

        /**
         * 通知业务员
         */
        void toNotifySalesman();

        /**
         * 获取钱包
         */
        void getWallet();
    }


    interface View extends AbsView<Presenter> {

        /**
         * 请求头部数据成功更新界面
         *
         * @param data
         */
        void updateHeaderData(ResidueAndHistroyUsedEntiry data);

        /**
         * Receives the explain text of the unavailability reply; the presenter calls it only when
         * the reply carries data.
         */
        void showUnableTipsDialog(String tips);

        /**
         * 显示支付确认框
         *
         * @param pComboOrderBean
         */
        void showComfirmPopwindow(ComboOrderBean pComboOrderBean);

        /**
         * 展示错误弹窗
         *
         * @param msg
         */
        void showErrDialog(String msg);

        /**
         * 更新用户可选申请表列表
         *
         * @param pUserComboEntity
         */
        void updateListData(ComboBuyEntity pUserComboEntity);

        /**
         * 更新钱包数据
         * @param entiry
         */
        void updateGetWallet(QtpayWalletEntity entiry);

        /**
         * 弹toast
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 展示通知成功
         */
        void showNofityResult();


        /**
         * 跳转支付宝支付界面
         */
        void aliPay();

        void qingPay();

        /**
         * 展示支付结果
         * @param result
         */
        void showPayResult(RESTResult result);


        /**
         * 显示选择支付界面
         *
         * @param pComboOrderBean
         */
        void showPayPopwindow(ComboOrderBean pComboOrderBean);

        /**
         * Called when the purchase, salesman-notification, package-list and header requests
         * finish; for the last two it comes from onComplete, so it does not fire when they fail.
         */
        void onRequestComplete();

        /**
         * Must return a live activity: the presenter uses it for lifecycle binding, for the
         * transformers and observers, and as context for the user cache.
         */
        RxAppCompatActivity getRxActivity();

        /**
         * 展示轮播文字
         * */
        void showMarqueeTips(ArrayList<TipsEntity> pArrayList);

        /**
         * 显示加载progressDialog
         */
        void showLoading();
        /**
         * 隐藏加载progressDialog
         */
        void dismissLoading();
    }
}
