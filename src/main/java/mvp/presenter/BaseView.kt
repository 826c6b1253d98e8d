/*
 * The contract a presenter's view implements: Rx lifecycle transformers, progress display, a
 * context, and receiving its presenter through withPresenter.
 */
package mvp.presenter

import android.content.Context

import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.android.FragmentEvent

interface BaseView {
    fun <K> bindToLifecycle(): LifecycleTransformer<K>
    fun <K> bindUntilEvent(event: FragmentEvent): LifecycleTransformer<K>
    // 拿到上下文
    fun getViewActivity(): Context?
    fun hideProgress()
    fun showProgress()
    fun showProgress(message: String)
    fun withPresenter(presenter: Presenter)
}
