package com.quavalio.company.lib.retrofitmanager;

import com.quavalio.company.lib.utils.ToastUtils;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of the legacy path. onFinished runs once the request ends, whether it succeeded or
 * failed.
 */
public abstract class RxCallback<T> implements Observer<T> {

    public Disposable disposable;

    public abstract void onSuccess(T t);

    public void onFinished() {
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * A network failure shows a toast; every error ends with onFinished.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof IOException || e instanceof HttpException) {
            try {
                ToastUtils.showShortToast("网络异常，请稍后重试");
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }
}
