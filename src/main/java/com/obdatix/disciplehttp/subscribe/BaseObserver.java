/*
 * Base RxJava observer that keeps the subscription's Disposable and sorts every error into one of
 * the IDiscipleException callbacks, each an empty default here. Subclasses supply onNext and
 * override only the callbacks they need; onComplete does nothing.
 */
package com.obdatix.disciplehttp.subscribe;

import android.content.Context;

import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * @Desc 请求订阅者：把错误分到 IDiscipleException 的各个回调，默认都不做处理。
 */
public abstract class BaseObserver<T> implements Observer<T>, IDiscipleException {

    // private, so that anonymous subclasses still see their outer class's fields of these names
    private final Context context;
    /**
     * Set in onSubscribe and used only to dispose after login and blacklist errors.
     */
    private Disposable disposable;

    /**
     * The context the observer was made with.
     */
    public Context getContext() {
        return context;
    }

    public BaseObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onComplete() {
    }

    /**
     * Login and blacklist errors were already handled by the transformer; they only dispose.
     */
    @Override
    public void onError(Throwable throwable) {
        // Checked first, so these two errors never reach any callback.
        if (throwable instanceof LoginException || throwable instanceof BlackListException) {
            if (disposable != null) {
                disposable.dispose();
            }
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException
                || throwable instanceof UnknownHostException || throwable instanceof BadNetException) {
            // Timeouts, refused connections, unresolved hosts and BadNetException (thrown for
            // non-2xx statuses or empty bodies) all count as bad network.
            onBadNetError(throwable);
        } else if (throwable instanceof HttpException) {
            // Retrofit's HttpException, raised for a non-2xx status when the call returns the body
            // type directly.
            onServerError(throwable);
        } else if (throwable instanceof BusinessException) {
            onBusinessError((BusinessException) throwable);
        } else {
            // Anything else, including JSON parse errors, lands here.
            onOtherError(throwable);
        }
    }

    @Override
    public void onBadNetError(Throwable throwable) {
    }

    @Override
    public void onServerError(Throwable throwable) {
    }

    @Override
    public void onBusinessError(BusinessException exception) {
    }

    @Override
    public void onOtherError(Throwable e) {
    }
}
