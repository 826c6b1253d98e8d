/*
 * Extends the MVP activity base with a toolbar found in each inflated layout. setContentView
 * locates the toolbar, divider and title view, installs the toolbar as the support action bar, and
 * applies any icon or navigation listener stored earlier. Titles are written to the separate title
 * view, while the toolbar and action bar titles are kept empty. Each setter stores its value and
 * also applies it to the current toolbar, so it works before or after the layout is set.
 */
package com.quanovan.mobile.qtscore.base.mvp

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.quanovan.mobile.qtscore.R
import kotlin.jvm.JvmField
import mvp.presenter.Presenter

abstract class AbsToolbarActivity<T : Presenter> : AbsActivity<T>() {
    /**
     * Null leaves the layout's own navigation icon untouched when the toolbar is found.
     */
    @JvmField
    @DrawableRes
    protected var navigationIcon: Int? = null

    @JvmField
    protected var navigationOnClickListener: View.OnClickListener? = null

    @JvmField
    protected var toolbar: Toolbar? = null

    @JvmField
    protected var toolbarDivider: View? = null

    @JvmField
    protected var toolbarTitle: AppCompatTextView? = null

    /**
     * These id getters are not open, so every layout passed to setContentView must use these fixed
     * ids for the views to be found.
     */
    @IdRes
    protected fun getToolbarDividerRes(): Int {
        return R.id.toolbarDivider
    }

    @IdRes
    protected fun getToolbarRes(): Int {
        return R.id.toolbar
    }

    @IdRes
    protected fun getToolbarTitleRes(): Int {
        return R.id.toolbarTitle
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        // A missing id leaves the field null, and the later toolbar calls then do nothing.
        toolbar = findViewById<View?>(getToolbarRes()) as Toolbar?
        toolbarDivider = findViewById<View?>(getToolbarDividerRes())
        toolbarTitle = findViewById<View?>(getToolbarTitleRes()) as AppCompatTextView?
        setSupportActionBar(toolbar)
        // The toolbar title is blanked so that only the custom title view shows text.
        toolbar?.title = ""
        navigationIcon?.let {
            toolbar?.setNavigationIcon(it)
        }

        toolbar?.setNavigationOnClickListener(navigationOnClickListener)
        // Clears the custom title view on every layout change.
        setTitle("")

        if (supportActionBar != null) {
            supportActionBar!!.title = ""
        }
    }

    /**
     * Writes into the title view instead of the window title, and does nothing before
     * setContentView has found that view.
     */
    override fun setTitle(@StringRes titleRes: Int) {
        if (toolbarTitle != null) {
            toolbarTitle!!.setText(titleRes)
        }
    }

    fun setToolbarBackgroundRes(@DrawableRes backgroundRes: Int) {
        toolbar?.setBackgroundResource(backgroundRes)
    }

    fun setToolbarNavigationIcon(@DrawableRes navigationIcon: Int) {
        this.navigationIcon = navigationIcon
        toolbar?.setNavigationIcon(navigationIcon)
    }

    fun setNavigationOnClickListener(onClickListener: View.OnClickListener?) {
        navigationOnClickListener = onClickListener
        toolbar?.setNavigationOnClickListener(onClickListener)
    }

    fun getToolbar(): Toolbar? {
        return toolbar
    }

    fun setToolbarDividerVisible(isVisible: Boolean) {
        toolbarDivider?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String) {
        if (toolbarTitle != null) {
            toolbarTitle!!.text = title
        }
    }

}
