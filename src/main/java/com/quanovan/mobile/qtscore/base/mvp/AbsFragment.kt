/*
 * Gives fragments the same BaseView behaviour as the activity base: progress calls go to the
 * inherited loading dialog, and withPresenter stores the presenter for subclasses. getViewActivity
 * returns the host activity, which is null while detached.
 */
package com.quanovan.mobile.qtscore.base.mvp

import android.content.Context
import com.quanovan.mobile.qtscore.base.BaseFragment
import kotlin.jvm.JvmField
import mvp.presenter.BaseView
import mvp.presenter.Presenter

/**
 *
 * @param <T> Presenter
 */
abstract class AbsFragment<T : Presenter> : BaseFragment(), BaseView {
    @JvmField
    protected var presenter: T? = null

    override fun getViewActivity(): Context? {
        return activity
    }

    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        dismissLoadingDialog()
    }

    override fun withPresenter(presenter: Presenter) {
        this.presenter = presenter as T
    }

    override fun showProgress(loadMsg: String) {
        showLoadingDialog(loadMsg)
    }
}
