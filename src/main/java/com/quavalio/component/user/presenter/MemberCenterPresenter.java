/*
 * Backs the member center screen: loads page information, builds a purchase order for a combo, and
 * fetches the wallet for a chosen price. Each call is created with DiscipleHttp, passed through
 * DefaultTransformer and the view's lifecycle binding, and observed by a ToastObserver subclass.
 * The page and order requests show progress on subscribe. The wallet request shows none.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.component.user.contract.MemberCenterContract;
import com.quavalio.component.user.entity.BuyComboEntity;
import com.quavalio.component.user.entity.MemberEntity;
import com.quavalio.component.user.entity.MemberPriceEntity;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.MemberApiService;
import com.quavalio.component.user.model.QtpayWalletEntity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class MemberCenterPresenter extends BasePresenter<MemberCenterContract.View> implements MemberCenterContract.Presenter {

    public MemberCenterPresenter(@NotNull MemberCenterContract.View view) {
        super(view);
    }

    @Override
    public void buildOrder(long comboId, int count,final boolean isAliPay) {
        // payType defaults to 3 and becomes 1 only when isAliPay is true; for example, isAliPay
        // false sends 3.
        int payType = 3;
        if(isAliPay){
           payType = 1;//支付宝支付
        }

        DiscipleHttp.create(MemberApiService.class).buyCombo(comboId,count,payType).compose(new DefaultTransformer<>(mView.getViewActivity()))
        .compose(mView.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mView.showProgress();
            }
        }).subscribe(new ToastObserver<BaseResponse<BuyComboEntity>>(mView.getViewActivity()){

            @Override
            public void onComplete() {
                // Progress is hidden in onComplete and in onError.
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs before progress is hidden.
                super.onError(e);
                mView.hideProgress();
            }

            @Override
            public void onNext(BaseResponse<BuyComboEntity> buyComboEntityBaseResponse) {
                // The same isAliPay flag is handed back with the order data; isAliPay is final so
                // this anonymous observer can read it.
                mView.buildOrderSuccess(buyComboEntityBaseResponse.getData(),isAliPay);
            }
        });
    }

    @Override
    public void getPageInfo() {
        DiscipleHttp.create(MemberApiService.class).getMemberInfo().compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                mView.showProgress();
            }
        }).subscribe(new ToastObserver<BaseResponse<MemberEntity>>(mView.getViewActivity()){

            @Override
            public void onComplete() {
                // Progress is hidden only on completion in this request.
                mView.hideProgress();

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the view is switched to its page-error state; this observer does not
                // call hideProgress on that path.
                mView.pageError();
            }

            @Override
            public void onNext(BaseResponse<MemberEntity> response) {
                mView.showPageInfo(response.getData());
            }
        });
    }

    @Override
    public void getQtbWallet(MemberPriceEntity priceEntity) {
        // No progress is shown for the wallet lookup. priceEntity is captured and passed back
        // alongside the wallet data without being read here.
        DiscipleHttp.create(AccountApiOldService.class).getQtWalletDetail(new HashMap<>()).compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle()).subscribe(new ToastObserver<BaseResponse<QtpayWalletEntity>>(mView.getViewActivity()){

            @Override
            public void onNext(BaseResponse<QtpayWalletEntity> response) {
                mView.setQtbWallet(response.getData(),priceEntity);
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
