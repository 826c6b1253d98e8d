package com.quavalio.company.lib.mvp;

import android.os.Bundle;
import android.view.View;

/**
 * View side of the lib's MVP bases. The hooks run in this order: parseIntent, getLayoutId,
 * initView, initEvent, initData, registerReceiver.
 */
public interface IView<P> {

    int getLayoutId();

    void initView(View view);

    void initData(Bundle savedInstanceState);

    P createPresenter();

    void parseIntent();

    void initEvent();

    void registerReceiver();

    void unRegisterReceiver();

    int getOptionsMenuId();

    boolean registerEventBus();
}
