/*
 * Adapts an activity to the MVP BaseView contract. Progress calls are forwarded to the loading
 * dialog inherited from BaseActivity, and the presenter handed in through withPresenter is stored
 * for subclasses. Fragment lifecycle bindings are translated into activity events, so views can
 * bind work either way.
 */
package com.quanovan.mobile.qtscore.base.mvp

import android.content.Context
import com.quanovan.mobile.qtscore.base.BaseActivity
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.ActivityEvent
import com.trello.rxlifecycle2.android.FragmentEvent
import kotlin.jvm.JvmField
import mvp.presenter.BaseView
import mvp.presenter.Presenter

abstract class AbsActivity<T : Presenter> : BaseActivity(), BaseView {

    /**
     * Stays null until withPresenter is called, so subclasses must null-check it.
     */
    @JvmField
    protected var presenter: T? = null


    override fun showProgress() {
        showLoadingDialog()
    }

    override fun hideProgress() {
        dismissLoadingDialog()
    }

    override fun getViewActivity(): Context {
        return this
    }

    override fun withPresenter(presenter: Presenter) {
        // The cast is unchecked, so a presenter of another type is stored without error and fails
        // only where a subclass uses it as T.
        this.presenter = presenter as T?
    }

    override fun showProgress(loadMsg: String) {
        showLoadingDialog(loadMsg)
    }

    // Maps a fragment lifecycle event onto the matching activity event
    override fun <K : Any?> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<K> {
        // DESTROY_VIEW, DESTROY and DETACH have no own branch and fall to DESTROY, so such a
        // binding lasts until the activity dies.
        val ae = when (event) {
            FragmentEvent.ATTACH, FragmentEvent.CREATE, FragmentEvent.CREATE_VIEW -> ActivityEvent.CREATE
            FragmentEvent.START -> ActivityEvent.START
            FragmentEvent.RESUME -> ActivityEvent.RESUME
            FragmentEvent.STOP -> ActivityEvent.STOP
            FragmentEvent.PAUSE -> ActivityEvent.PAUSE
            else -> ActivityEvent.DESTROY
        }
        // Delegates to the ActivityEvent overload, which ends the stream on the mapped event.
        return bindUntilEvent(ae)
    }
}
