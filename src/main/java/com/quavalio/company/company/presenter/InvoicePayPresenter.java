/*
 * Runs an invoice payment screen. task() always loads the wallet, and when the bundle supplied an
 * invoice project id it also loads that invoice application's detail. The two requests run
 * separately and either may finish first. Each callback stores its result in a field. The detail
 * callback redraws the wallet view with the new service fee only if the wallet has already
 * arrived, and the wallet callback uses whatever serviceMoney holds at that moment. pay() checks
 * the agreement checkbox and the payment choice before passing history-entry payments to
 * historyPay(), which needs the stored detail. gotoProtocol() opens the bundled protocol URL in a
 * web view.
 */
package com.quavalio.company.company.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavalio.company.company.contract.InvoicePayContract;
import com.quavalio.company.company.entity.InvoicePayParams;
import com.quavalio.company.company.service.CompanyService;
import com.quavalio.company.company.service.response.InvoiceApplyResponse;
import com.quavalio.company.lib.bean.QtpayWalletEntity;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.webview.BaseWebViewActivity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * 发票支付
 *
 */
public class InvoicePayPresenter extends BasePresenter<InvoicePayContract.View> implements
        InvoicePayContract.Presenter {

    /**
     * Read from the bundle key "invoiceProjectId". A non-empty value selects the history-entry
     * path in both task() and pay().
     */
    public String invoiceProjectId;
    /**
     * Read from the bundle key "electronicServiceProtocolUrl". gotoProtocol() returns early while
     * it is null or empty.
     */
    public String protocolUrl;//电子服务协议

    /**
     * 0.00 until the history detail sets it. It is only passed on to showWalletView().
     */
    public double serviceMoney = 0.00;
    /**
     * Null until requestWalletDetail() succeeds. The detail callback checks it to decide whether
     * it can redraw the wallet view itself.
     */
    public QtpayWalletEntity mWalletEntity;

    public CompanyService companyService;
    /**
     * Set by the detail callback. historyPay() returns without a message while it is still null.
     */
    public InvoiceApplyResponse mInvoiceApplyResponse;

    public InvoicePayPresenter(InvoicePayContract.View view, Bundle bundle) {
        super(view);
        companyService = DiscipleHttp.create(CompanyService.class);
        // A null bundle leaves both ids null, so task() skips the detail request and
        // gotoProtocol() does nothing.
        if (bundle != null) {
            invoiceProjectId = bundle.getString("invoiceProjectId");
            protocolUrl = bundle.getString("electronicServiceProtocolUrl");
        }
    }

    private void requestInvoiceApplyDetail() {
        // Shows progress when subscribed and hides it only in onComplete. The request is bound to
        // the view's lifecycle through bindToLifecycle().
        companyService.getInvoiceApplyDetail(invoiceProjectId)
                .compose(new DefaultTransformer<BaseResponse<InvoiceApplyResponse>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<InvoiceApplyResponse>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<InvoiceApplyResponse>, InvoiceApplyResponse>() {
                    @Override
                    public InvoiceApplyResponse apply(@NonNull BaseResponse<InvoiceApplyResponse> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new ToastObserver<InvoiceApplyResponse>(mView.getViewActivity()) {

                    @Override
                    public void onNext(InvoiceApplyResponse response) {
                        mInvoiceApplyResponse =response;
                        mView.showHistoryView(response);
                        // When invoiceApply is null, serviceMoney keeps its previous value and the
                        // wallet view is not redrawn from here.
                        if (response.invoiceApply != null) {
                            serviceMoney = response.invoiceApply.serviceMoney;
                            // This handles the wallet arriving first. For example, the wallet
                            // callback draws with a fee of 0.00, then the detail sets the fee to
                            // 12.5 and redraws with 12.5. If the detail arrives first, the wallet
                            // callback picks up the stored fee instead.
                            if (mWalletEntity != null) {
                                mView.showWalletView(mWalletEntity, serviceMoney);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    private void requestWalletDetail(){
        // Requests the wallet with an empty parameter map. Unlike the detail request, it runs for
        // both entry paths.
        companyService.getWalletDetail(new HashMap<>())
                .compose(new DefaultTransformer<BaseResponse<QtpayWalletEntity>>(mView.getViewActivity()))
                .compose(mView.<BaseResponse<QtpayWalletEntity>>bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .map(new Function<BaseResponse<QtpayWalletEntity>, QtpayWalletEntity>() {
                    @Override
                    public QtpayWalletEntity apply(@NonNull BaseResponse<QtpayWalletEntity> response) throws Exception {
                        return response.getData();
                    }
                })
                .subscribe(new ToastObserver<QtpayWalletEntity>(mView.getViewActivity()) {

                    @Override
                    public void onNext(QtpayWalletEntity response) {
                        // Writes the balance and the password-set flag into the user cache before
                        // storing and drawing the wallet.
                        UserCacheUtils.getInstance(mView.getViewActivity()).setQtPayBalance(response.balance);
                        UserCacheUtils.getInstance(mView.getViewActivity()).setPwdIsSetting(response.passwordSetted);
                        mWalletEntity = response;
                        // Uses the current serviceMoney, which is still 0.00 if the detail has not
                        // arrived yet.
                        mView.showWalletView(response,serviceMoney);
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    @Override
    public void pay(InvoicePayParams params) {
        // The checks run in order: agreement first, then payment method. Only the first failure
        // shows a toast.
        if(!params.isAgree){
            ToastUtils.showShortToast("您未勾选接受电子服务协议");
            return;
        }

        // Either payment flag is enough to pass, and both being true also passes.
        if(!params.isAliPay && !params.isQtPay){
            ToastUtils.showShortToast("您未选择支付方式");
            return;
        }

        // When the project id is empty, nothing happens after a successful validation.
        if(!TextUtils.isEmpty(invoiceProjectId)){
            //历史详情
            historyPay(params);
        }
    }

    /**
     * 历史页面申请开票支付
     */
    private void historyPay(InvoicePayParams params){
        // Returns silently while the detail request is still running or has failed.
        if(mInvoiceApplyResponse ==null)return;

        // A loaded detail without an order shows a parameter-error toast instead of continuing.
        if(mInvoiceApplyResponse.order == null){
            ToastUtils.showShortToast("参数错误");
            return;
        }
        boolean isQtPay = params.isQtPay;
        boolean isAliPay = params.isAliPay;
    }

    /**
     * 前往电子服务协议界面
     */
    @Override
    public void gotoProtocol() {
        if(TextUtils.isEmpty(protocolUrl))return;
        // The web view activity receives the fixed title under "title" and the protocol URL under
        // "targetUrl".
        Bundle bundle = new Bundle();
        bundle.putString("title", "电子服务协议");
        bundle.putString("targetUrl", protocolUrl);
        BaseWebViewActivity.launch(bundle);
    }

    @Override
    public void task() {
        if(!TextUtils.isEmpty(invoiceProjectId)){
            //历史发起入口
            mView.showHistoryView();
            // On the history entry, the history layout is shown before this request fills it. The
            // wallet request below runs regardless.
            requestInvoiceApplyDetail();
        }

        //请求钱包信息
        requestWalletDetail();
    }
}
