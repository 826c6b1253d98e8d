/*
 * A DisposableObserver base class whose onError sorts each failure into one of the
 * IDiscipleException callbacks. Every callback is empty by default, so a subclass overrides only
 * the ones it needs; onComplete does nothing.
 */
package com.obdatix.disciplehttp.subscribe;

import com.obdatix.disciplehttp.exception.BadNetException;
import com.obdatix.disciplehttp.exception.BlackListException;
import com.obdatix.disciplehttp.exception.BusinessException;
import com.obdatix.disciplehttp.exception.LoginException;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class QtsLifecycleObserver<T> extends DisposableObserver<T>  implements IDiscipleException  {

    @Override
    public void onComplete() {
    }

    /**
     * 默认错误
     * 与用户体验有关
     */
    @Override
    public void onError(Throwable throwable) {

        // The checks run in order and the first matching type wins. Login and blacklist failures
        // dispose the observer and call no callback at all.
        if (throwable instanceof LoginException) {
            dispose();
        } else if (throwable instanceof BlackListException) {
            dispose();
        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException || throwable instanceof BadNetException) {
            // Timeouts, refused connections and BadNetException all share this one callback.
            onBadNetError(throwable);
        } else if (throwable instanceof HttpException) {
            // Retrofit raises HttpException when the response status is not 2xx.
            onServerError(throwable);
        } else if (throwable instanceof BusinessException) {
            onBusinessError((BusinessException) throwable);
        } else {
            // Any throwable that matches none of the types above ends up here.
            onOtherError(throwable);
        }
    }

    /**
     * 负责响应网络错误，用户体验无关
     */
    @Override
    public void onBadNetError(Throwable throwable) {

    }

    /**
     * 负责响应服务器异常，用户体验无关
     */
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
