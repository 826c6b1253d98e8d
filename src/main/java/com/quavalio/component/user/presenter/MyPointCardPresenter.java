/*
 * Loads point recharge information for the point card screen through a DiscipleHttp-created
 * UserService call with DefaultTransformer and the view's lifecycle binding. Progress is shown on
 * subscribe and hidden on either completion or error. The response data is handed to the view's
 * render method.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.component.user.contract.MyPointCardContract;
import com.quavalio.component.user.model.PointRechargeInfoEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class MyPointCardPresenter extends BasePresenter<MyPointCardContract.View> implements MyPointCardContract.Presenter {
    public MyPointCardPresenter(@NotNull MyPointCardContract.View view) {
        super(view);
    }

    @Override
    public void getRechargeInfo() {
        DiscipleHttp.create(UserService.class).getPointRechargeInfo().compose(new DefaultTransformer<>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Progress shows when the subscription starts, before any response arrives.
                mView.showProgress();
            }
        }).subscribe(new ToastObserver<BaseResponse<PointRechargeInfoEntity>>(mView.getViewActivity()) {

            @Override
            public void onComplete() {
                mView.hideProgress();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Progress is hidden before the base error handling runs.
                mView.hideProgress();
                super.onError(e);
            }

            @Override
            public void onNext(@NonNull BaseResponse<PointRechargeInfoEntity> response) {
                // The data is passed to render as received, with no null check.
                mView.render(response.getData());
            }
        });
    }

}
