/*
 * Answers with a boolean for whether the device's active network is reported as available.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "networkStatus")
public class NetworkStatusSubscribe extends JsSubscriber {

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        ConnectivityManager conn = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        @SuppressLint("MissingPermission") NetworkInfo active = conn.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null, which is answered as false.
        // Otherwise the answer is the network's isAvailable flag.
        if (active != null) {
            callBackFunction.onCallBack(responseMessage(active.isAvailable()));
        } else {
            callBackFunction.onCallBack(responseMessage(false));
        }
    }
}
