package com.quavalio.company.lib.activity;

import com.quanovan.mobile.qtscore.base.mvp.AbsToolbarActivity;
import com.quavalio.company.lib.R;

import mvp.presenter.Presenter;

/**
 * The presenter-holding screen with a back toolbar, as the lib screens name it; the toolbar and
 * presenter handling are those of AbsToolbarActivity. The toolbar's back arrow goes back unless
 * the screen sets its own icon or listener.
 */
public abstract class AbsBackActivity<T extends Presenter> extends AbsToolbarActivity<T> {
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (navigationIcon == null) {
            setToolbarNavigationIcon(R.drawable.basic_back_arrow_icon);
        }
        if (navigationOnClickListener == null) {
            setNavigationOnClickListener(v -> onBackPressed());
        }
    }
}
