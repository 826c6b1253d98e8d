package com.quavalio.company.lib.activity;

import com.quanovan.mobile.qtscore.base.mvp.AbsToolbarActivity;

import mvp.presenter.Presenter;

/**
 * The presenter-holding screen with a back toolbar, as the lib screens name it; the toolbar and
 * presenter handling are those of AbsToolbarActivity.
 */
public abstract class AbsBackActivity<T extends Presenter> extends AbsToolbarActivity<T> {
}
