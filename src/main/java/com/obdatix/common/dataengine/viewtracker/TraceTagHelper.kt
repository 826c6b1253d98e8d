/*
 * Attaches a name and an EventEntity to a View under fixed negative integer tag keys, along with
 * optional flags that skip the view's children or mark it as exposure-only, and reads them back
 * through null-safe getters.
 */
package com.obdatix.common.dataengine.viewtracker

import android.view.View
import com.quanovan.gartefen.entity.EventEntity

object TraceTagHelper {
    const val TAG_IGNORE_CHILD = -1029
    const val TAG_TRACE = -1023
    const val TAG_NAME = -2020
    const val TAG_IGNORE_CLICK = -210118

    fun isTagView(view: View?) = view != null && view.getTag(TAG_NAME) is String

    fun isIgnoreChild(view: View?) = view != null && view.getTag(TAG_IGNORE_CHILD) == true

    fun makeTag(view: View?, name: String, traceData: EventEntity, ignoreChild: Boolean = false) {
        if (view == null) return

        view.setTag(TAG_NAME, name)
        view.setTag(TAG_TRACE, traceData)

        // Passing false does not clear an ignore-child flag set by an earlier call.
        if (ignoreChild) view.setTag(TAG_IGNORE_CHILD, true)
    }

    fun makeTagExposure(view: View?, name: String, traceData: EventEntity, ignoreChild: Boolean = false) {
        if (view == null) return

        view.setTag(TAG_NAME, name)
        view.setTag(TAG_TRACE, traceData)
        // This extra flag makes isIgnoreClick return true for the view.
        view.setTag(TAG_IGNORE_CLICK, true)

        if (ignoreChild) view.setTag(TAG_IGNORE_CHILD, true)
    }

    fun getTagName(view: View?) = if (view == null) null else view.getTag(TAG_NAME) as? String

    /**
     * A missing or non-Boolean tag counts as false.
     */
    fun isIgnoreClick(view: View?) = (view?.getTag(TAG_IGNORE_CLICK) as? Boolean) ?: false

    fun getTagData(view: View?) = if (view == null) null else view.getTag(TAG_TRACE) as? EventEntity
}
