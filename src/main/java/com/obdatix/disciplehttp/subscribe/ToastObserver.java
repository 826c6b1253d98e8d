/*
 * Observer that shows a short toast for each error group. Network, server and other errors get
 * fixed Chinese texts, and business errors get the server's own message.
 */
package com.obdatix.disciplehttp.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdatix.disciplehttp.exception.BusinessException;

/**
 * @Desc 出错时弹出提示的订阅者
 */
public abstract class ToastObserver<T> extends BaseObserver<T> {

    private final Context context;

    public ToastObserver(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBadNetError(Throwable throwable) {
        showToast("网络异常，请检查网络后重试");
    }

    @Override
    public void onServerError(Throwable throwable) {
        showToast("服务器开小差了，请稍后再试");
    }

    @Override
    public void onBusinessError(BusinessException exception) {
        showToast(exception.getMsg());
    }

    @Override
    public void onOtherError(Throwable e) {
        showToast("请求失败，请稍后再试");
    }

    private void showToast(String msg) {
        // A null or empty message, such as a business error without msg, shows no toast at all.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
