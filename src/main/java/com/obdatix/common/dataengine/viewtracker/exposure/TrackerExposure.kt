/*
 * Walks a view tree breadth-first and collects the name and EventEntity that TraceTagHelper tagged
 * on each visible view, then posts an exposure event only for names absent from the previous pass.
 * The caller owns the three lists and should pass the same lastVisiable on every call, since it
 * carries state between passes. The other two lists are cleared and rebuilt on each call.
 */
package com.obdatix.common.dataengine.viewtracker.exposure

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.obdatix.common.dataengine.datautil.DataEngineHelper
import com.obdatix.common.dataengine.datautil.DataPoster
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper
import com.quanovan.gartefen.entity.EventEntity
import java.util.LinkedList

object TrackerExposure {

    /**
     * 找到标记的view并上报 当前属于曝光的内容
     */
    fun findViewWithTagAndReport(
        view: View,
        currentVisiableData: MutableList<EventEntity>,
        nowVisiable: MutableList<String>,
        lastVisiable: MutableList<String>,
        rect: Rect? = null
    ) {
        try {
            val start = System.currentTimeMillis()
            currentVisiableData.clear()
            nowVisiable.clear()
            if (view is ViewGroup) {
                val linkedList = LinkedList<View>()
                linkedList.add(view)

                while (linkedList.isNotEmpty()) {
                    // Only ViewGroups are ever queued, so this cast holds. The root itself is
                    // inspected without a visibility check.
                    val innerView = linkedList.removeFirst() as ViewGroup
                    makeNameAndData(innerView, currentVisiableData, nowVisiable, lastVisiable)

                    // A view flagged ignore-child is still recorded itself, but none of its
                    // descendants are visited.
                    if (TraceTagHelper.isIgnoreChild(innerView)) continue
                    for (i in 0 until innerView.childCount) {
                        val childView = innerView.getChildAt(i)
                        if (!DataEngineHelper.checkViewIsVisiable(childView, rect)) continue

                        if (childView is ViewGroup)
                            linkedList.addLast(childView)
                        else
                            makeNameAndData(childView, currentVisiableData, nowVisiable, lastVisiable)
                    }
                }
            } else {
                makeNameAndData(view, currentVisiableData, nowVisiable, lastVisiable)
            }

            // Replacing the previous names with this pass's names means the next call reports only
            // newly visible views. For example, if the last pass saw [A, B] and this one sees [B,
            // C], only C is reported.
            lastVisiable.clear()
            lastVisiable.addAll(nowVisiable)

            val time = (System.currentTimeMillis() - start).toString()
            reportData(currentVisiableData)
        } catch (e: Exception) {
        }
    }

    private fun makeNameAndData(view: View, currentVisiableData: MutableList<EventEntity>, nowVisiable: MutableList<String>, lastVisiable: List<String>) {
        val name = TraceTagHelper.getTagName(view)

        if (!TextUtils.isEmpty(name)) {
            val dataEntity = TraceTagHelper.getTagData(view)
            // A name already in lastVisiable still goes into nowVisiable, so it stays suppressed
            // on the next pass. A named view without data is tracked but never reported.
            if (dataEntity != null && !lastVisiable.contains(name))
                currentVisiableData.add(dataEntity)
            nowVisiable.add(name!!)
        }
    }

    private fun reportData(currentVisiableData: List<EventEntity>) {
        if (currentVisiableData.isEmpty()) return

        for (cont in currentVisiableData) {
            DataPoster.traceExposureEvent(cont)
        }
    }
}
