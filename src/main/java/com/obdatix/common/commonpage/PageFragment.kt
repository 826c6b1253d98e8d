/*
 * Base fragment that folds several signals (user-visible hint, the Fragment's own visibility, the
 * host's resume and pause, the hidden flag, and window attach and detach) into one visibility
 * flag, and calls onVisibilityChanged only when that flag flips. Each lifecycle or visibility
 * callback funnels into checkVisibility, which recomputes the flag through adjustVisibility. On a
 * flip to visible, needRefreshState chooses between asking the subclass to refresh and resuming
 * the tracker; on a flip to hidden, the time is recorded for the next check. Optional helpers
 * (page-state control, Rx lifecycle binding, tracker, permissions, loading dialog) are created on
 * demand, and onDestroy releases the first three.
 */
package com.obdatix.common.commonpage

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.obdatix.common.commonpage.control.LifeycleControl
import com.obdatix.common.commonpage.control.PageStateControl
import com.obdatix.common.commonpage.control.Utils
import com.obdatix.common.commonwidget.LoadProgressDialog
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper
import com.obdatix.lib.base.PermissionManager
import com.obdatix.lib.base.listener.PermissionListener
import io.reactivex.ObservableTransformer

/**
 *
 * @Description: Android页面fragment父类
 *
 */
abstract class PageFragment : Fragment(), View.OnAttachStateChangeListener {

    /**
     * 页面进入后台后，再次进入多长时间后需要刷新当前页面（min * 60 * 1000）,单位毫秒
     */
    private val REFRESH_DURATION = 10 * 60 * 1000

    /**
     * Stays null until setPageStateView succeeds, so refresh decisions and isPageStateResume
     * ignore page state until then.
     */
    var pageStateControl: PageStateControl? = null //页面状态控制

    private var lifeycleControl: LifeycleControl? = null //使用了Rxjava的需要绑定生命周期，防止内存泄漏与回调

    /**
     * Zero means the page has not yet become hidden, so the timeout check in needRefreshState is
     * skipped.
     */
    private var pauseTime: Long = 0 // 进入后台时间

    /**
     * Read and cleared by needRefreshState, and only while the network is available, so a flag set
     * while offline survives until a later visible transition.
     */
    var forceResumeRefresh: Boolean = false // 是否强制更新数据

    private val permissionManager : PermissionManager by lazy {  PermissionManager() }

    private var loadingDialog: LoadProgressDialog? = null

    protected var mParentVisible = false // true-父页面处于Visible状态

    private var mHidden = false // true-页面处于Hidden状态
    /**
     * The last computed result of adjustVisibility; it changes only inside checkVisibility.
     */
    private var mVisible = false // true-页面实际处于可见的状态，需要所有状态都全部可见才为true

    /**
     * 埋点帮助类
     */
    var trackerHelper: ViewTrackerHelper? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 监听视图树，监听可见变更
        view.addOnAttachStateChangeListener(this)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        checkVisibility(true)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Resume and pause are treated as the parent becoming visible or hidden, which updates
        // mParentVisible before recomputing.
        onParentVisibilityChanged(true)
    }

    override fun onPause() {
        super.onPause()
        onParentVisibilityChanged(false)
    }

    /**
     * 设置该Fragment的显示隐藏属性
     *
     * @param hidden 显示隐藏的值
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Stored before checkVisibility runs, because adjustVisibility reads mHidden.
        mHidden = hidden
        checkVisibility(!hidden)
    }

    /**
     * 当前父页面可见不可见状态发生改变时，视图发生变化(需要在
     * [onResume]与[onPause] 主动调用本方法，并且需要放在Super的最后面，因为内部会执行checkVisibility()的方法)
     *
     * @param visible 当前Activity是否可见
     */
    fun onParentVisibilityChanged(visible: Boolean) {
        mParentVisible = visible
        checkVisibility(visible)
    }

    /**
     * 手动返回该页面 是否处于显示状态
     *
     * @return 页面是否处于可见状态
     */
    fun adjustVisibility(): Boolean {
        // All four conditions must hold. For example, a resumed, shown fragment whose user-visible
        // hint is false still yields false.
        return userVisibleHint && isVisible && mParentVisible && !mHidden
    }

    override fun onViewDetachedFromWindow(view: View) {
        view.removeOnAttachStateChangeListener(this)
        checkVisibility(false)
    }

    override fun onViewAttachedToWindow(view: View) {
        checkVisibility(true)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        checkVisibility(isVisibleToUser)
    }

    override fun onDetach() {
        super.onDetach()
        checkVisibility(false)
    }

    /**
     * 对用户该页面的显示状态进行检查,并且改变显示状态时，更新执行 [onVisibilityChanged] 这个函数
     *
     * @param visible 该页面是否可见
     */
    private fun checkVisibility(visible: Boolean) {
        // Skips the work when the hint already matches the current flag. For example, onResume
        // passing true while mVisible is already true returns here without recomputing.
        if (visible == mVisible) {
            return
        }
        // 调用super或者其他流程，都不能影响实际Visibility值的计算，因此，每次都实时计算
        val newVisible = adjustVisibility()
        // The hint is not trusted as the result, so a callback claiming visibility while another
        // condition fails leaves mVisible unchanged.
        if (newVisible != mVisible) {
            mVisible = newVisible
            // Runs before the subclass callback, so pageResumeNeedRefresh or the tracker resume
            // happens first.
            checkForPageRefresh(newVisible)
            onVisibilityChanged(mVisible)
        }
    }

    /**
     * mVisible值发生改变时：
     * 1.变为可见时，check是否需要刷新页面，不需要刷新则恢复埋点;
     * 2.变为不可见时，记录进入后台的时间
     */
    private fun checkForPageRefresh(visible: Boolean) {
        // When a refresh is due, the tracker is not resumed here.
        if (visible) {
            if (needRefreshState()) {
                pageResumeNeedRefresh()
            } else {
                trackerHelper?.resume()
            }
        } else {
            pauseTime = System.currentTimeMillis()
        }
    }

    /**
     * 判断是否需要刷新页面（网络好，同时满足超时或异常状态，需要切换刷新状态）+
     * 判断是否需要强制刷新标识
     */
    private fun needRefreshState(): Boolean {
        // Without a network, no refresh is requested, whatever the force flag or elapsed time.
        if (!Utils.isNetAvailable(activity)) {
            return false
        }
        if (forceResumeRefresh) {
            forceResumeRefresh = false
            return true
        }
        // REFRESH_DURATION is 600000 ms. Becoming visible 11 minutes after pauseTime gives about
        // 660000, which exceeds it, so a refresh is requested.
        if (pauseTime > 0) {
            val duration = System.currentTimeMillis() - pauseTime
            if (duration > REFRESH_DURATION) {
                return true
            }
        }
        if (pageStateControl != null) {
            // Page states 1 and 2 also trigger a refresh; any other value gives false.
            return if (pageStateControl!!.pageStates == 1 ||
                    pageStateControl!!.pageStates == 2) {
                true
            } else false
        }
        return false
    }


    /**
     * 这个页面是否被添加，是否被离屏了
     */
    open fun isAddAndAttachSafe(): Boolean {
        // Reports false when there is no host activity, the fragment is not added or is detached,
        // or the activity is destroyed or finishing.
        return if ((activity == null) || (!isAdded || isDetached)
                || activity!!.isDestroyed || activity!!.isFinishing) {
            false
        } else true
    }


    open fun isFragmentVisible(): Boolean {
        return mVisible
    }

    /**
     * 页面实际可见状态发生改变时回调
     */
    open fun onVisibilityChanged(visible: Boolean) {}

    /**
     * 页面再次可见且需要刷新时调用
     */
    open fun pageResumeNeedRefresh() {}

    override fun onDestroy() {
        // Helpers are released before super.onDestroy. A later bindToLifecycle call would build a
        // new LifeycleControl.
        pageStateControl = null
        lifeycleControl?.onPageDestroy()
        lifeycleControl = null
        trackerHelper?.destory()
        trackerHelper= null
        super.onDestroy()
    }


    /**
     * 设置缺省页
     *
     * @param container 缺省页父容器
     */
    fun setPageStateView(container: ViewGroup?) {
        // LinearLayout containers are rejected, and pageStateControl keeps its previous value.
        if (context == null || container == null || container is LinearLayout) {
            return
        }
        pageStateControl = PageStateControl(container, context!!)
    }

    /**
     * 设置页面展示状态
     *
     * @param states 展示状态
     */
    fun setPageState(states: Int) {
        pageStateControl?.setPageState(states)
    }

    /**
     * 判断页面是否为正常状态
     */
    fun isPageStateResume(): Boolean {
        return if (pageStateControl != null) {
            // Only state 0 counts as normal; with no control, the result is false.
            pageStateControl!!.pageStates == 0
        } else false
    }


    fun <T> bindToLifecycle(): ObservableTransformer<T, T> {
        // Created lazily and shared by every stream bound before destroy.
        if (lifeycleControl == null) {
            lifeycleControl = LifeycleControl()
        }
        return lifeycleControl!!.bindUtilDestroy()
    }

    /**
     * 初始化埋点工具
     * @param view 埋点的根视图
     */
    fun initTrackerHelp(view: View?) {
        // A null view is ignored, and only the first non-null view creates the helper.
        view?:return
        if(trackerHelper==null){
            trackerHelper = ViewTrackerHelper(view)
        }
    }

    open fun requestRunPermission(permissions: Array<String>, listener: PermissionListener?) {
        permissionManager.requestRunPermisssion(activity, permissions, listener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so the manager can route them to the listener given in
        // requestRunPermission.
        permissionManager.dealPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * Generates a no-argument overload for Java callers, which uses the default text.
     */
    @JvmOverloads
    fun showDialogLoading(loadingText: String = "\u52a0\u8f7d\u4e2d") {
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        // The dialog is built once and reused; later calls only update its text and show it again.
        if (loadingDialog == null) {
            loadingDialog = LoadProgressDialog(activity!!)
            loadingDialog?.setCancelable(true)
        }
        loadingDialog?.setDialogText(loadingText)
        loadingDialog?.show()
    }

    fun hideDialogLoading() {
        // The comparison with false also returns when the activity is null. For example, a null
        // activity makes isFinishing null, and null != false is true.
        if (activity?.isFinishing != false || activity?.isDestroyed != false) return
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
    }
}
