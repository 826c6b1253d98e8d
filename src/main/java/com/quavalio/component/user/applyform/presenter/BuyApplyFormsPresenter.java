/*
 * Drives the application-form purchase screen by firing one network request per call and routing
 * the reply to the View. The purchase, wallet, wallet-payment and salesman-notification calls
 * build an AccountApiOldService per call from the shared RxRetrofitClient, and an RxCallback
 * checks isSuccess and the error codes. The header, package-list, marquee and unavailability-note
 * calls use the DiscipleHttp service held in a field, with a DefaultTransformer and a
 * ToastObserver or QLogErrorObserver. Every chain is bound to the lifecycle of the activity from
 * getRxActivity, so it stops at that activity's matching lifecycle event. loadHeaderData also
 * starts loadMarqueeTips.
 */
package com.quavalio.component.user.applyform.presenter;

import android.text.TextUtils;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ComboOrderBean;
import com.quavalio.company.lib.bean.DialogTipsEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QLogErrorObserver;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.applyform.contract.BuyApplyFromsContract;
import com.quavalio.component.user.entity.TipsEntity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.BuyApplyFormsApiService;
import com.quavalio.component.user.model.ComboBuyEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 购买申请表p
 */
public class BuyApplyFormsPresenter implements BuyApplyFromsContract.Presenter {

    /**
     * The screen this presenter reports to; set only by the constructor and read by every
     * callback.
     */
    public BuyApplyFromsContract.View mView;

    /**
     * Created when the presenter is constructed and shared by the header, list, marquee and
     * unavailability-note requests.
     */
    public BuyApplyFormsApiService mBuyApplyFormsApi = DiscipleHttp.create(BuyApplyFormsApiService.class);

    public BuyApplyFormsPresenter(BuyApplyFromsContract.View pView) {
        mView = pView;
    }

    /**
     * The statistics event is recorded before the network check, so it counts taps even when
     * offline; with no network the method shows a toast and returns without calling
     * onRequestComplete.
     */
    @Override
    public void buyCombos(int comboId, final String pBuyCombos) {
        StatisticsUtils.simpleStatisticsAction("C0050011");
        if (!NetworkUtils.isNetAvailable()) {
            mView.showToast("您的网络开小差了，请检查网络后重试");
            return;
        }
        // The callback is built first and subscribed only at the end of the method; its onFinished
        // reports completion to the view through onRequestComplete.
        RxCallback<RESTResult> call = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {

                mView.onRequestComplete();
            }

            @Override
            public void onSuccess(RESTResult data) {
                // A null reply gets a generic toast; a reply that is not successful is split by
                // its code below.
                if (null != data) {
                    if (data.isSuccess()) {
                        // A successful reply carries the order as data, and the string form of
                        // that data is parsed into a ComboOrderBean.
                        ComboOrderBean comboOrderBean = RESTResult.toObject(data.getData().toString(), ComboOrderBean.class);

                        if (comboOrderBean != null) {
                            // The order is flagged as discounted, and pBuyCombos is attached only
                            // when it is non-empty: null or "" leaves the bean's own value.
                            comboOrderBean.setDiscount(true);
                            if (!TextUtils.isEmpty(pBuyCombos)) {
                                comboOrderBean.setBuyCombos(pBuyCombos);
                            }

                        }
                        // Called even when parsing gave null, so the view's confirm popup must
                        // accept a null order.
                        mView.showComfirmPopwindow(comboOrderBean);
                    } else {
                        // A failure with code 4050 gets a dialog with the error message; any other
                        // code gets a toast with the same message.
                        if (4050 == data.getCode()) {
                            mView.showErrDialog(data.getErrMsg());
                        } else {
                            mView.showToast(data.getErrMsg());
                        }
                    }
                } else {
                    mView.showToast("数据异常，请稍后重试");
                }
            }
        };

        // A new service proxy is built from the shared Retrofit instance on every call.
        AccountApiOldService service = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        // Schedulers are applied before the lifecycle binding, and the package id is sent as its
        // decimal string, e.g. 12 becomes "12".
        service.payCombo(String.valueOf(comboId))
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(mView.getRxActivity().<RESTResult>bindToLifecycle())
                .subscribe(call);
    }

    /**
     * Same flow as buyCombos against the payVip endpoint, but the order is neither flagged nor
     * given extra data, and a null order shows no popup.
     */
    @Override
    public void buyNormalGoods(int goodsId) {
        StatisticsUtils.simpleStatisticsAction("C0050009");
        if (!NetworkUtils.isNetAvailable()) {
            mView.showToast("您的网络开小差了，请检查网络后重试");
            return;
        }
        RxCallback<RESTResult> call = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {

                mView.onRequestComplete();
            }

            @Override
            public void onSuccess(RESTResult data) {
                if (null != data) {
                    if (data.isSuccess()) {
                        ComboOrderBean comboOrderBean = RESTResult.toObject(data.getData().toString(), ComboOrderBean.class);

                        if (comboOrderBean != null) {
                            mView.showComfirmPopwindow(comboOrderBean);
                        }
                    } else {
                        if (4050 == data.getCode()) {
                            mView.showErrDialog(data.getErrMsg());
                        } else {
                            mView.showToast(data.getErrMsg());
                        }
                    }
                } else {
                    mView.showToast("数据异常，请稍后重试");
                }
            }
        };

        AccountApiOldService service = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        service.payVip(String.valueOf(goodsId))
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(mView.getRxActivity().<RESTResult>bindToLifecycle())
                .subscribe(call);
    }

    @Override
    public void getUnableInfo() {
        // Loading is shown on subscribe and dismissed from onComplete or on error.
        mBuyApplyFormsApi.getUnableInfo()
                .compose(new DefaultTransformer<BaseResponse<DialogTipsEntity>>(mView.getRxActivity()))
                .compose(mView.getRxActivity().bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showLoading())
                .doOnError(throwable -> mView.dismissLoading())
                .subscribe(new QLogErrorObserver<BaseResponse<DialogTipsEntity>>(mView.getRxActivity()) {

                    @Override
                    public void onComplete() {
                        mView.dismissLoading();
                    }

                    @Override
                    public void onNext(BaseResponse<DialogTipsEntity> entity) {
                        // The dialog appears only when the reply has data; its explain field is
                        // the text shown.
                        if (entity.getData() != null) {
                            mView.showUnableTipsDialog(entity.getData().explain);
                        }
                    }
                });
    }

    /**
     * Unlike the purchase calls, this has no statistics event or network check, and its onFinished
     * leaves onRequestComplete uncalled.
     */
    @Override
    public void getWallet() {
        RxCallback<RESTResult> call = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(RESTResult data) {
                if (null != data) {
                    if (data.isSuccess()) {
                        QtpayWalletEntity result = RESTResult.toObject(data.getData().toString(), QtpayWalletEntity.class);
                        // The view gets the parsed wallet even if it is null; only a non-null
                        // wallet updates the cached password-set flag and balance in
                        // UserCacheUtils.
                        mView.updateGetWallet(result);
                        if (result != null) {
                            UserCacheUtils.getInstance(mView.getRxActivity()).setPwdIsSetting(result.getPasswordSetted());
                            UserCacheUtils.getInstance(mView.getRxActivity()).setQtPayBalance(result.getBalance());
                        }
                    } else {
                        // Failures here show getMsg, not the getErrMsg used by the purchase calls.
                        mView.showToast(data.getMsg());
                    }
                } else {
                    mView.showToast("数据异常，请稍后重试");
                }
            }
        };

        AccountApiOldService service = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        // The wallet detail request is sent with an empty parameter map.
        service.getWalletDetail(new HashMap<>())
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(mView.getRxActivity().<RESTResult>bindToLifecycle())
                .subscribe(call);
    }

    /**
     * Requests the selectable packages with an empty string argument; onRequestComplete comes only
     * from onComplete, so a failed request leaves it uncalled.
     */
    @Override
    public void loadApplyFormsList() {
        mBuyApplyFormsApi.getCombosList("")
                .compose(new DefaultTransformer<BaseResponse<ComboBuyEntity>>(mView.getRxActivity()))
                .compose(mView.getRxActivity().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<ComboBuyEntity>>(mView.getRxActivity()) {

                    @Override
                    public void onComplete() {
                        mView.onRequestComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<ComboBuyEntity> pComboBuyEntity) {
                        // A reply without data shows a short toast instead of updating the list.
                        if (pComboBuyEntity != null && pComboBuyEntity.getData() != null) {
                            mView.updateListData(pComboBuyEntity.getData());
                        } else {
                            mView.showToast("数据异常");
                        }
                    }
                });
    }

    @Override
    public void loadHeaderData() {
        // Requests the header figures with an empty string argument, using the same null handling
        // and completion call as loadApplyFormsList.
        mBuyApplyFormsApi.getResidueAndHistoryUsedValue530("")
                .compose(new DefaultTransformer<BaseResponse<ResidueAndHistroyUsedEntiry>>(mView.getRxActivity()))
                .compose(mView.getRxActivity().bindToLifecycle())
                .subscribe(new ToastObserver<BaseResponse<ResidueAndHistroyUsedEntiry>>(mView.getRxActivity()) {

                    @Override
                    public void onComplete() {
                        mView.onRequestComplete();
                    }

                    @Override
                    public void onNext(BaseResponse<ResidueAndHistroyUsedEntiry> pComboBuyEntity) {
                        if (pComboBuyEntity != null && pComboBuyEntity.getData() != null) {
                            mView.updateHeaderData(pComboBuyEntity.getData());
                        } else {
                            mView.showToast("数据异常");
                        }
                    }
                });
        // The marquee request starts right after the header request is subscribed, without waiting
        // for its reply, so the two run side by side and may finish in either order.
        loadMarqueeTips();
    }

    @Override
    public void loadMarqueeTips() {
        mBuyApplyFormsApi.loadMarqueeTips()
                .compose(new DefaultTransformer<BaseResponse<ArrayList<TipsEntity>>>(mView.getRxActivity()))
                .compose(mView.getRxActivity().bindToLifecycle())
                .subscribe(new QLogErrorObserver<BaseResponse<ArrayList<TipsEntity>>>(mView.getRxActivity()) {

                    @Override
                    public void onComplete() {
                        mView.showMarqueeTips(new ArrayList<TipsEntity>());
                    }

                    @Override
                    public void onNext(BaseResponse<ArrayList<TipsEntity>> pEntityBaseResponse) {
                        // Only a tip list that QUtils.isEmpty reports as non-empty reaches the
                        // view from onNext.
                        if (!QUtils.isEmpty(pEntityBaseResponse.getData())) {
                            mView.showMarqueeTips(pEntityBaseResponse.getData());
                        }
                    }
                });
    }

    /**
     * Pays with the wallet by sending the id and the password; the raw reply goes to
     * showPayResult, which must judge success itself because no isSuccess check happens here.
     */
    @Override
    public void payVipByQtb(String vipId, String password, boolean pwdSettStatus) {
        RxCallback<RESTResult> call = new RxCallback<RESTResult>() {

            @Override
            public void onFinished() {
                // Loading is dismissed only when the view is itself a BaseActivity; any other view
                // type keeps its loading indicator shown.
                if (mView != null && mView instanceof BaseActivity) {
                    ((BaseActivity) mView).dismissLoading();
                }
            }

            @Override
            public void onSuccess(RESTResult pO) {
                mView.showPayResult(pO);

            }
        };

        AccountApiOldService service = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        service.payVipByQtb(String.valueOf(vipId), password)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(mView.getRxActivity().<RESTResult>bindToLifecycle())
                .subscribe(call);
    }

    /**
     * Records its statistics event, then shows a toast and returns if offline; otherwise it sends
     * an empty purchase-intention upload and shows either the notify result or the server message.
     */
    @Override
    public void toNotifySalesman() {
        StatisticsUtils.simpleStatisticsAction("C0050008");
        if (!NetworkUtils.isNetAvailable()) {
            mView.showToast("您的网络开小差了，请检查网络后重试");
            return;
        }

        RxCallback<RESTResult> call = new RxCallback<RESTResult>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {

                mView.onRequestComplete();
            }

            @Override
            public void onSuccess(RESTResult data) {
                if (null != data) {
                    if (data.isSuccess()) {
                        mView.showNofityResult();
                    } else {
                        mView.showToast(data.getMsg());
                    }
                } else {
                    mView.showToast("数据异常，请稍后重试");
                }
            }
        };

        AccountApiOldService service = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        service.uploadPurchaseIntention(new HashMap<>())
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(mView.getRxActivity().<RESTResult>bindToLifecycle())
                .subscribe(call);
    }

}
