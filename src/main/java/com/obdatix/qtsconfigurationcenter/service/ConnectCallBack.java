package com.obdatix.qtsconfigurationcenter.service;

/**
 * 配置拉取结果回调
 */
public interface ConnectCallBack {
    /**
     * @param s the configuration text that was stored
     */
    void onSuccess(String s);

    void onComplete();

    void onError();
}
