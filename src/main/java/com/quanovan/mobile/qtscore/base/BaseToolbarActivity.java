package com.quanovan.mobile.qtscore.base;

import com.quanovan.mobile.qtscore.base.mvp.AbsToolbarActivity;

import mvp.presenter.Presenter;

/**
 * Toolbar page without a presenter of its own: the toolbar handling of AbsToolbarActivity.
 */
public class BaseToolbarActivity extends AbsToolbarActivity<Presenter> {
}
