/*
 * Drives the invoice application screen through four server calls: submitting an invoice
 * application, loading the form's initial data, loading one history record's detail, and reading
 * the wallet balance. Each method builds its own RxCallback, creates an AccountApiOldService from
 * the shared RxRetrofitClient Retrofit instance, applies normalSchedulers and then the view's
 * lifecycle binding, and subscribes. On success the payload's string form is converted by
 * RESTResult.toObject into an entity that is handed to a view method. On failure the server
 * message is shown as a short toast, and onFinished dismisses the view's loading indicator. The
 * methods share only the mAccountApiService field and need no particular call order.
 */
package com.quavalio.component.user.presenter;

import android.content.Context;

import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.component.user.UserInvoiceApplyActivity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.InvoiceApplyInitEntity;
import com.quavalio.component.user.model.InvoiceApplyResponseEntity;
import com.quavalio.component.user.model.QtpayWalletEntity;

import java.util.HashMap;

public class InvoiceApplyPresenter extends QBasePresenter<UserInvoiceApplyActivity> {
    /**
     * Holds the most recently created service. It is reassigned on every call to applyInvoice,
     * initApplyData and getApplyHistoryDetail. getQtpayBalance uses a local service instead, so it
     * leaves this field unchanged.
     */
    public AccountApiOldService mAccountApiService;

    /**
     * 申请开发票
     *
     * @param beanRecordIds
     * @param totalMoney
     * @param type
     * @param invoiceTitle
     * @param taxNo
     * @param invoiceKind
     * @param titleKind
     * @param contentKind
     * @param receiveKind
     * @param phone
     * @param addressee
     * @param address
     * @param provinceCode
     * @param cityCode
     * @param countyCode
     * @param code
     */
    public void applyInvoice(String beanRecordIds,
                             String totalMoney,
                             String type,
                             String invoiceTitle,
                             String taxNo,
                             int invoiceKind,
                             int titleKind,
                             int contentKind,
                             int receiveKind,
                             String phone,
                             String addressee,
                             String address,
                             String provinceCode,
                             String cityCode,
                             String countyCode,
                             String code) {
        // A null result does nothing. Success with data goes to doApplySuccess. Both checks sit in
        // one condition, so a success with null data falls into the else branch. For example,
        // isSuccess true with data null shows the server message as a toast.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess() && restResult.getData() != null) {
                        InvoiceApplyResponseEntity invoiceApplyResponseEntity = RESTResult.toObject(restResult.getData().toString(), InvoiceApplyResponseEntity.class);
                        getView().doApplySuccess(invoiceApplyResponseEntity);
                    } else {
                        getView().getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                // Only dismisses loading; none of these methods shows the indicator itself.
                getView().dismissLoading();
            }
        };
        // A fresh service proxy is created from the singleton client on each call rather than
        // reused from the field.
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        // All sixteen arguments are forwarded in declaration order. The four int kind values pass
        // through unconverted, so their order must match the service method's parameter list.
        mAccountApiService.applyInvoice(beanRecordIds, totalMoney, type, invoiceTitle, taxNo
                , invoiceKind
                , titleKind
                , contentKind
                , receiveKind
                , phone
                , addressee
                , address
                , provinceCode
                , cityCode
                , countyCode, code)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * initData
     */
    public void initApplyData() {
        // Unlike applyInvoice, the null-data check here wraps the success test. A failure response
        // with null data therefore shows no toast at all, while a failure with data shows the
        // server message.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null && restResult.getData() != null) {
                    if (restResult.isSuccess()) {
                        InvoiceApplyInitEntity invoiceApplyInitEntity = RESTResult.toObject(restResult.getData().toString(), InvoiceApplyInitEntity.class);
                        getView().setApplyInitEntity(invoiceApplyInitEntity);
                    } else {
                        getView().getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                getView().dismissLoading();
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        // The init request sends an empty parameter map.
        mAccountApiService.getInvoiceApplyInitData(new HashMap<>())
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 发票记录详情
     *
     * @param id
     */
    public void getApplyHistoryDetail(String id) {
        // Here a failure always toasts, whatever the data is. A success with null data silently
        // does nothing and never reaches displayHistoryDetail.
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null) {
                    if (restResult.isSuccess()) {
                        if (restResult.getData() != null) {
                            InvoiceApplyResponseEntity invoiceApplyResponseEntity = RESTResult.toObject(restResult.getData().toString(), InvoiceApplyResponseEntity.class);
                            getView().displayHistoryDetail(invoiceApplyResponseEntity);
                        }
                    } else {
                        getView().getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                getView().dismissLoading();
            }
        };
        mAccountApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        mAccountApiService.getInvoiceApplyDetail(id)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 查询钱包余额
     */
    public void getQtpayBalance() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult restResult) {
                // Same guard shape as initApplyData: when data is null nothing happens, whether or
                // not the call succeeded.
                if (restResult != null && restResult.getData() != null) {
                    if (restResult.isSuccess()) {
                        QtpayWalletEntity qtpayWalletEntity = RESTResult.toObject(restResult.getData().toString(), QtpayWalletEntity.class);
                        // The view is cast to Context to obtain the cache, so this path relies on
                        // the view type being a Context at runtime. The balance and password-set
                        // flag are written to the cache before initQTPayInfo updates the view.
                        UserCacheUtils.getInstance((Context) getView()).setQtPayBalance(qtpayWalletEntity.getBalance());
                        UserCacheUtils.getInstance((Context) getView()).setPwdIsSetting(qtpayWalletEntity.getPasswordSetted());
                        getView().initQTPayInfo(qtpayWalletEntity);
                    } else {
                        getView().getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                getView().dismissLoading();
            }
        };
        // A local service is used, so mAccountApiService keeps whatever the other methods last
        // assigned.
        AccountApiOldService apiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        apiService.getWalletDetail(new HashMap<>()).compose(Utils.<RESTResult>normalSchedulers())
                .compose(getView().<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }
}
