package com.quavalio.company.lib.utils;

import android.content.Context;

import com.quavalio.company.lib.log.QLogUtils;
import com.obdatix.disciplehttp.subscribe.ToastObserver;

/**
 * A ToastObserver that also writes every request error to the log.
 */
public abstract class QLogErrorObserver<T> extends ToastObserver<T> {

    public QLogErrorObserver(Context context) {
        super(context);
    }

    @Override
    public void onError(Throwable throwable) {
        QLogUtils.d("QLogErrorObserver", String.valueOf(throwable));
        super.onError(throwable);
    }
}
