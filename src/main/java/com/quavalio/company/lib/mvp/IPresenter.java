package com.quavalio.company.lib.mvp;

/**
 * Presenter side of the lib's MVP bases: BaseActivity and the base fragments attach their view on
 * the first getmPresenter()/getPresenter() call and detach it when they are destroyed.
 */
public interface IPresenter {

    void attachView(IView view);

    void detachView();
}
