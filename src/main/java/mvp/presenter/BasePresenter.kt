/*
 * Stores the view and hands this presenter to it on construction.
 */
package mvp.presenter

abstract class BasePresenter<T : BaseView>(view: T) : Presenter {
    @JvmField
    var mView:T

    init {
        mView = view
        view.withPresenter(this)
    }

    override fun task() {}
}
