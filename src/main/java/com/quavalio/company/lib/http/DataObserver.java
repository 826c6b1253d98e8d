package com.quavalio.company.lib.http;

import android.content.Context;

import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

/**
 * Hands the data of an unwrapped response to onResult; errors are shown as toasts.
 */
public abstract class DataObserver<T> extends ToastObserver<BaseResponse<T>> {

    public DataObserver(Context context) {
        super(context);
    }

    public abstract void onResult(T data);

    @Override
    public void onNext(BaseResponse<T> response) {
        onResult(response == null ? null : response.getData());
    }
}
