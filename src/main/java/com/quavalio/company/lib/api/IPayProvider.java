package com.quavalio.company.lib.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * ARouter service that runs a payment requested through the JS bridge. It reports the result
 * through callBackFunction.
 */
public interface IPayProvider extends IProvider {

    /**
     * jsbridge 调用支付
     *
     * @param data             data
     * @param callBackFunction 返回结果
     */
    void onCall(Context context, String data, CallBackFunction callBackFunction);
}
