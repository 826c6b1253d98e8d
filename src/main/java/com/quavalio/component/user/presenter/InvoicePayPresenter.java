/*
 * Drives an invoice payment screen. The constructor reads an optional project id and protocol URL
 * from the Bundle, and task() fires up to three independent requests (history detail, protocol
 * URL, wallet) whose callbacks fill shared fields that later calls read. pay() validates the
 * user's choices and, only when a project id exists, hands the loaded order to the view's qtPay or
 * aliPay. gotoProtocol() reuses the cached protocolUrl or fetches it first, and because responses
 * arrive in any order, serviceMoney and mInvoiceApplyResponse may still be unset when read.
 */
package com.quavalio.component.user.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.quavalio.component.user.contract.InvoicePayContract;
import com.quavalio.component.user.entity.InvoicePayParams;
import com.quavalio.component.user.event.InvoiceListEvent;
import com.quavalio.component.user.model.InvoiceApplyResponseEntity;
import com.quavalio.component.user.model.InvoiceBaseDataEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import java.util.HashMap;

import mvp.presenter.BasePresenter;
import com.quavalio.company.lib.utils.RxBus;

public class InvoicePayPresenter extends BasePresenter<InvoicePayContract.View> implements InvoicePayContract.Presenter {
    public static final String INVOICE_PROJECT_ID = "invoiceProjectId";
    public static final String INVOICE_PROTOCOL_URL = "electronicServiceProtocolUrl";
    public UserService companyService;
    public String invoiceProjectId;
    public String protocolUrl;
    public double serviceMoney = 0;
    /**
     * Null until the detail request's onNext runs; historyPay returns silently while it is null,
     * so tapping pay before the detail loads does nothing.
     */
    public InvoiceApplyResponseEntity mInvoiceApplyResponse;

    /**
     * A null bundle leaves invoiceProjectId and protocolUrl null, which later TextUtils.isEmpty
     * checks treat as empty.
     */
    public InvoicePayPresenter(InvoicePayContract.View view, Bundle bundle) {
        super(view);
        companyService = DiscipleHttp.create(UserService.class);
        if (bundle != null) {
            invoiceProjectId = bundle.getString(INVOICE_PROJECT_ID);
            protocolUrl = bundle.getString(INVOICE_PROTOCOL_URL);
        }
    }

    @Override
    public void task() {
        // An empty id means no history record: the detail is neither shown nor requested, and
        // pay() later skips payment entirely.
        if (!TextUtils.isEmpty(invoiceProjectId)) {
            mView.showHistoryView();
            requestInvoiceApplyDetail();
        }
        // Always refetches the protocol URL and overwrites any bundle value when it arrives; false
        // stores it without opening the page.
        requestProtocol(false);
        requestWalletDetail();
    }


    private void requestInvoiceApplyDetail() {
        // Progress is shown on subscribe and hidden only in onComplete; the wallet request makes
        // the same show and hide calls on the same view.
        companyService.getInvoiceApplyDetail(invoiceProjectId)
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<InvoiceApplyResponseEntity>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(InvoiceApplyResponseEntity invoiceApplyResponseEntity) {
                        mInvoiceApplyResponse = invoiceApplyResponseEntity;
                        // serviceMoney changes only when the apply part is present; otherwise it
                        // keeps its previous value.
                        if (invoiceApplyResponseEntity.getInvoiceApply() != null) {
                            serviceMoney = invoiceApplyResponseEntity.getInvoiceApply().getServiceMoney();
                        }
                        mView.showHistoryView(invoiceApplyResponseEntity);
                    }
                });
    }

    private void requestWalletDetail() {
        companyService.getQtsWalletDetail(new HashMap<>())
                .compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(disposable -> mView.showProgress())
                .map(BaseResponse::getData)
                .subscribe(new ToastObserver<QtpayWalletEntity>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                        mView.hideProgress();

                    }

                    @Override
                    public void onNext(QtpayWalletEntity entity) {
                        // Caches the balance and password-set flag before the view renders.
                        // serviceMoney is 0 until the history detail has set it.
                        UserCacheUtils.getInstance(mView.getViewActivity()).setQtPayBalance(entity.balance);
                        UserCacheUtils.getInstance(mView.getViewActivity()).setPwdIsSetting(entity.passwordSetted);
                        mView.showWalletView(entity, serviceMoney);
                    }
                });
    }

    private void requestProtocol(boolean isJump) {
        // Uses BaseObserver and makes no progress calls, so this fetch runs without a loading
        // indicator.
        companyService.getBaseInvoiceData(new HashMap<>()).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .map(BaseResponse::getData)
                .subscribe(new BaseObserver<InvoiceBaseDataEntity>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(@NonNull InvoiceBaseDataEntity invoiceBaseDataEntity) {
                        protocolUrl = invoiceBaseDataEntity.getElectronicServiceProtocolUrl();
                        // Only gotoProtocol passes true, so the page opens after the URL is
                        // stored; an empty URL in the response still opens it with that empty
                        // target.
                        if (isJump) {
                            jumpProtocol();
                        }
                    }
                });
    }

    @Override
    public void gotoProtocol() {
        // Each call made while no URL is cached sends a new request, and each such response opens
        // the page.
        if (TextUtils.isEmpty(protocolUrl)) {
            requestProtocol(true);
        } else {
            jumpProtocol();
        }
    }

    private void jumpProtocol() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "电子服务协议");
        bundle.putString("targetUrl", protocolUrl);
        BaseWebViewActivity.launch(bundle);
    }

    @Override
    public void pay(InvoicePayParams params) {
        // Checks run in a fixed order, agreement box first and then payment method, and each
        // failure shows its own toast and stops.
        if (!params.isAgree) {
            ToastUtils.showShortToast("您未勾选接受电子服务协议");
            return;
        }
        if (!params.isAliPay && !params.isQtPay) {
            ToastUtils.showShortToast("您未选择支付方式");
            return;
        }

        // Without a project id nothing further happens after validation.
        if (!TextUtils.isEmpty(invoiceProjectId)) {
            historyPay(params);
        }

    }

    private void historyPay(InvoicePayParams params) {
        if (mInvoiceApplyResponse == null) {
            return;
        }
        // A loaded detail with no order gets a retry toast instead of a payment.
        if (mInvoiceApplyResponse.getOrder() == null) {
            ToastUtils.showShortToast("团团开小差啦，请稍后重试");
            return;
        }

        // The list-refresh event is posted before either payment starts, whatever its outcome.
        RxBus.getInstance().post(new InvoiceListEvent());
        // The two checks are independent: with both flags true the view gets qtPay and then aliPay
        // for the same order.
        if (params.isQtPay) {
            mView.qtPay(mInvoiceApplyResponse.getOrder());
        }

        if (params.isAliPay) {
            mView.aliPay(mInvoiceApplyResponse.getOrder());
        }

    }

}
