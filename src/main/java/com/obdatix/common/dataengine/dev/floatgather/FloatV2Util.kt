/*
 * Runs a debug-only floating overlay, added through WindowManager, that shows tracked events. The
 * window manager, layout params and overlay view are set together in showFloatWidget and cleared
 * together in destroyFloatView, so all three being null means no overlay exists.
 * registerDataObserve must run first: it hooks foreground and background callbacks and the
 * tracker's data listener, then shows the circle overlay. Incoming events go straight to the list
 * layout when it is shown and are otherwise buffered in dataSet until a list layout is created.
 */
package com.obdatix.common.dataengine.dev.floatgather

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import com.quanovan.gartefen.entity.EventEntity
import tracker.event.core.TrackerCore

object FloatV2Util {
    private var wm: WindowManager? = null
    private var wmParams: WindowManager.LayoutParams? =null
    private var floatLayout: FrameLayout? = null
    /**
     * Last known overlay position, copied from the params only in switchCircleAndRound, so a
     * recreated window reappears where the old one was.
     */
    private var wmX = 0
    private var wmY =0
    /**
     * 完整JSON开关
     */
    var fullJson = false
    //缓存数据
    private var dataSet = mutableListOf<EventEntity>()


    //销毁由WindowManager创建的浮窗
    private fun destroyFloatView() {
        if (wm != null && floatLayout != null) {
            if (floatLayout is CircleFloatLayout) {
                (floatLayout as CircleFloatLayout).onDestroy()
            }
            wm?.removeView(floatLayout)
            floatLayout = null
        }

        // Cleared unconditionally so that the all-null guard in showFloatWidget passes on the next
        // call.
        wm = null
        floatLayout = null
        wmParams = null
    }

    private fun setDatas(dataSet: MutableList<EventEntity>) {
        if (floatLayout is FloatLayout) {
            (floatLayout as FloatLayout).setAdapterDatas(dataSet)
        } else {
            // Once the buffer holds 50 or more events it is replaced by the incoming list rather
            // than appended to, e.g. 50 buffered plus 3 incoming leaves just those 3.
            if (this.dataSet.size >= 50) {
                this.dataSet = dataSet
            } else {
                this.dataSet.addAll(dataSet)
            }
        }
    }

    /**
     * 创建由WindowManager创建系统浮窗
     */
    private fun showFloatWidget(context: Context, isCircle:Boolean,isCircleV2:Boolean = false) {
        // Creates nothing while an overlay exists, so callers must call destroyFloatView before
        // showing a different style.
        if (floatLayout==null && wm==null && wmParams==null){
            wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wmParams = WindowManager.LayoutParams()

            // API 26 and above uses TYPE_APPLICATION_OVERLAY; older versions use TYPE_PHONE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                wmParams?.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            } else {
                wmParams?.type = WindowManager.LayoutParams.TYPE_PHONE
            }

            wmParams?.format = PixelFormat.RGBA_8888
            //WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  :不可聚焦
            //WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL :窗口外的触摸事件传给下层窗口
            //注意flag的值可以为：上述属性的相加结果
            wmParams?.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

            // Top-left gravity makes x and y offsets from the screen's top-left corner, matching
            // the deltas added in updateViewPosition.
            wmParams?.gravity = Gravity.START or Gravity.TOP

            wmParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
            wmParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
            wmParams?.x= wmX
            wmParams?.y = wmY
            // Both circle variants discard the buffer, while the list layout receives whatever has
            // been buffered.
            if (isCircleV2){
                floatLayout = CircleFloatLayout(context,isCircleV2 = true)
                (floatLayout as CircleFloatLayout).setText("T")
                dataSet.clear()
            }else{
                if (isCircle){
                    floatLayout = CircleFloatLayout(context)
                    dataSet.clear()
                }else{
                    floatLayout = FloatLayout(context)
                    (floatLayout as FloatLayout).setAdapterDatas(dataSet)
                }
            }
            wm?.addView(floatLayout,wmParams)
        }
    }


    /**
     * 复制内容到剪切板
     *
     */
    fun copyToCutBoard(context: Context ,targetStr: String?) {
        if (TextUtils.isEmpty(targetStr)) {
            return
        }
        //如果当前线程为主线程
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            try {
                val cmb: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("Label", targetStr))
            } catch (e: Exception) {
            }
        }
    }


    fun registerDataObserve(application: Application){
        // A no-op unless the tracker was built in debug mode.
        if (!TrackerCore.getInstance().builder.isDebug){
            return
        }
        PageObserver.registerObserver(application)
        // Listeners are attached only when no overlay exists yet, so a call made after the overlay
        // is shown registers none of them.
        if (floatLayout==null && wm==null && wmParams==null){

            PageObserver.addForegroundListener(object :ForegroundListener{
                override fun onAppDestory() {
                    destroyFloatView()
                    dataSet.clear()
                }

                // Going to the background removes the overlay and drops buffered events; returning
                // to the foreground recreates the circle V2 variant.
                override fun turnBackground() {
                    destroyFloatView()
                    dataSet.clear()
                }

                override fun turnForeground() {
                    showFloatWidget(application,true,true)
                }
            })
            TrackerCore.getInstance().setOnShowDataListener(object :TrackerCore.OnGarteFenShowDataListener{
                override fun onDataPost(list: MutableList<EventEntity>?) {
                    // Null or empty lists are ignored.
                    if (list!=null && list.size>0){
                        setDatas(list)
                    }
                }

            })
            // The initial overlay is the circle V2 variant.
            switchCircleAndRound(application,true)
        }
    }

    /**
     * 切换样式
     */
     fun switchCircleAndRound(context: Context,isCircle :Boolean){
        // The position must be saved before destroyFloatView, which nulls wmParams.
        wmParams?.let {
            wmX =it.x
            wmY = it.y
        }
        destroyFloatView()
        // isCircle fills both flags, so true gives the V2 circle labelled "T" and false gives the
        // list layout.
        showFloatWidget(context, isCircle,isCircle)
    }


    /**
     * 更新浮窗位置
     */
    fun updateViewPosition(mTouchX: Float, mTouchY: Float) {
        if (wm==null || wmParams== null || floatLayout==null ){
            return
        }
        // Touch deltas are added to the current position after truncation toward zero, e.g. x 100
        // with delta 3.7 becomes 103.
        wmParams?.x= wmParams!!.x + mTouchX.toInt()
        wmParams?.y = wmParams!!.y + mTouchY.toInt()
        wm?.updateViewLayout(floatLayout, wmParams)
    }

    /**
     * 移除并重新添加浮窗
     */
     fun updateWindow(){
        if (wm==null)return
        if (floatLayout==null) return
        // Re-adds the same view with the current params, which places it above other windows
        // again.
        wm?.removeView(floatLayout)
        wm?.addView(floatLayout, wmParams)
    }

}
