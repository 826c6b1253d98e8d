/*
 * Presenter for the auto-reply status screen. It lists the replies of a given type, and it
 * switches one reply by id and type, then closes the view. One UserService instance, created in
 * the constructor, serves both requests, and each request runs through DefaultTransformer and the
 * view's lifecycle binding.
 */
package com.quavalio.component.user.presenter;

import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.component.user.contract.UserStatusContract;
import com.quavalio.component.user.model.AccountAutoReplyEntity;
import com.quavalio.component.user.service.UserService;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

import mvp.presenter.BasePresenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

public class UserStatusPresenter extends BasePresenter<UserStatusContract.View> implements UserStatusContract.Presenter {

    /**
     * Built once in the constructor, and both requests reuse it.
     */
    public UserService mService;

    public UserStatusPresenter(@NotNull UserStatusContract.View view) {
        super(view);
        mService = DiscipleHttp.create(UserService.class);
    }

    @Override
    public void getReplayList(int type) {
        mService.getReplyList(type)
                .compose(new DefaultTransformer<BaseResponse<AccountAutoReplyEntity>>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .subscribe(new BaseObserver<BaseResponse<AccountAutoReplyEntity>>(mView.getViewActivity()) {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse<AccountAutoReplyEntity> accountAutoReplyEntityBaseResponse) {
                        // Renders only the list field of the response data.
                        mView.renderReplayList(accountAutoReplyEntityBaseResponse.getData().list);
                    }
                });
    }

    @Override
    public void switchReply(int id, final int type) {
        // The id is sent as its decimal string, and type is passed unchanged.
        mService.switchReply(String.valueOf(id), type)
                .compose(new DefaultTransformer<BaseResponse>(mView.getViewActivity()))
                .compose(mView.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showProgress();
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideProgress();
                    }
                })
                .subscribe(new ToastObserver<BaseResponse>(mView.getViewActivity()) {
                    @Override
                    public void onNext(@NonNull BaseResponse response) {
                        // A successful switch closes the view before onComplete hides the
                        // progress.
                        mView.close();
                    }

                    @Override
                    public void onComplete() {
                        mView.hideProgress();
                    }
                });
    }

    /**
     * Has no body, so calling it has no effect.
     */
    @Override
    public void task() {
    }
}
