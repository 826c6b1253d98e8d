/*
 * Abstract base activity that pages extend to get a shared loading dialog, a page-state view,
 * runtime permission requests, stream disposal on destroy and view tracking. On each resume it
 * either calls the subclass hook pageResumeNeedRefresh or resumes the tracker, based on network, a
 * one-shot force flag, time since the last pause and the current page state. The page-state
 * control, lifecycle control and tracker stay null until a subclass creates them, and onDestroy
 * releases and clears each.
 */
package com.obdatix.common.commonpage

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.obdatix.common.commonpage.control.LifeycleControl
import com.obdatix.common.commonpage.control.PageStateControl
import com.obdatix.common.commonpage.control.Utils
import com.obdatix.common.commonwidget.LoadProgressDialog
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper
import com.obdatix.lib.base.PermissionManager
import com.obdatix.lib.base.listener.PermissionListener

import io.reactivex.ObservableTransformer

abstract class PageActivity : AppCompatActivity() {
    private val permissionManager: PermissionManager by lazy { PermissionManager() }
    private var loadingDialog: LoadProgressDialog? = null
    /** 状态页面控制 */
    var pageStateControl: PageStateControl? = null

    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    private val REFRESH_DURATION = 10 * 60 * 1000L
    /**
     * Stays 0 until the first onPause, so the elapsed-time rule cannot fire on the first resume.
     */
    private var pauseTime = 0L
    /**强制刷新*/
    var forceResumeRefresh = false
    //页面关闭时销毁上游
    private var lifeycleControl: LifeycleControl? = null
    //页面跟踪
    var trackerHelper: ViewTrackerHelper? = null
    override fun onDestroy() {
        loadingDialog?.dismiss()
        pageStateControl = null
        lifeycleControl?.onPageDestroy()
        lifeycleControl = null
        trackerHelper?.destory()
        trackerHelper = null
        super.onDestroy()

    }

    /**
     * Checks run in order: with no network it returns false even when forced, and the force flag
     * then stays set for a later resume. Example: paused at t and resumed at t + 600001 ms gives
     * true.
     */
    private fun needRefreshState() : Boolean{
        if(!Utils.isNetAvailable(this)){
            return false
        }
        if(forceResumeRefresh){
            forceResumeRefresh = false
            return true
        }
        
        if(pauseTime>0&&(System.currentTimeMillis() - pauseTime > REFRESH_DURATION)){
            return true
        }
        // Any other state, or no page-state control, gives false.
        return if(pageStateControl?.pageStates == 1
                ||pageStateControl?.pageStates == 2){
            true
        }else{
            false
        }
    }

    /**
     * The dialog is built once and reused, with its text replaced on each call; nothing happens
     * once the activity is finishing or destroyed.
     */
    open fun showDialogLoading(loadingText: String = "加载中") {
        if (isFinishing || isDestroyed) {
            return
        }

        if (loadingDialog == null) {
            loadingDialog = LoadProgressDialog(this)
            loadingDialog?.setCancelable(true)
        }
        loadingDialog?.setDialogText(loadingText)
        loadingDialog?.show()
    }

    /**
     * 绑定到页面.当页面销毁时，断开与上游的连接
     */
    fun <T> bindUtilDestroy() : ObservableTransformer<T,T>{
        // One control serves every transformer this page hands out, so the single onPageDestroy
        // call in onDestroy reaches them all.
        if (lifeycleControl == null) {
            lifeycleControl = LifeycleControl()
        }
        return lifeycleControl!!.bindUtilDestroy()
    }
    open fun pageResumeNeedRefresh() {}

    open fun hideDialogLoading() {
        if (isFinishing || isDestroyed) {
            return
        }
        loadingDialog?.let {
            if (it.isShowing) {
                loadingDialog?.dismiss()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        pauseTime = System.currentTimeMillis()

    }
    override fun onResume() {
        super.onResume()
        if(needRefreshState()){
            // Also clears the flag when a rule other than the flag triggered the refresh.
            forceResumeRefresh = false
            pageResumeNeedRefresh()
        }else{
            trackerHelper?.resume()
        }
    }

    /**
     * 请求运行时权限
     */
    open fun requestRunPermission(permissions: Array<String>, listener: PermissionListener?) {
        permissionManager.requestRunPermisssion(this, permissions, listener)
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes results on so the manager can answer the listener given to requestRunPermission.
        permissionManager.dealPermissionResult(requestCode, permissions, grantResults)
    }

    /**
     * 设置页面状态
     *
     * @param state 页面状态
     */
    fun setPageState(state: Int) {
        // Does nothing until setPageStateView has created a control.
        pageStateControl?.setPageState(state)
    }
    /**
     * 设置状态页面视图参数（注意使用的是哪个activity的ViewGroup）
     */
    fun setPageStateView(stateContainer: ViewGroup?) {
        // A null or LinearLayout container is ignored and any earlier control is kept.
        if (stateContainer != null && stateContainer !is LinearLayout) {
            pageStateControl = PageStateControl(stateContainer, this)
        }
    }

    /**
     * 初始化view tracker 挂载到根布局
     * @param rootView 页面根布局
     */
    fun initTrackerHelp(rootView : View?){
        // The first non-null root wins; later calls never replace the tracker.
        if(null != rootView && trackerHelper == null){
            trackerHelper = ViewTrackerHelper(rootView)
        }
    }
}
