package com.obdatix.common.dataengine.viewtracker

import android.text.TextUtils
import android.view.View

import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.datautil.DataPoster
import com.obdatix.common.dataengine.datautil.buildEvent
import com.quanovan.gartefen.entity.EventEntity

/**
 * A build helper to append the metadata to a [View]
 */
 object TrackerTagHelper {
    /**
     * Negative keys have 0xFF as their top byte, so they pass View.setTag's check, which rejects
     * keys whose top byte is below 2.
     */
    const val TAG_NAME = -2020
    const val TAG_TRACE = -1023
    const val TAG_IGNORE_CLICK = -210118
    const val TAG_IGNORE_CHILD = -1029
    const val ID_PREFIX = "@"

    /**
     *  Make a [EventEntity] tag in [view] .
     *
     * @param view The target to tag
     * @param id The id of this event.
     * @param traceData Extra metadata of this event.
     * @param ignoreChild  Ignore all subviews of [view]
     * @param exposureOnly  Ignore click events of [view]
     * @param prefix The prefix of the moduleId
     */
    @JvmStatic
    @JvmOverloads
    fun makeTag(
        view: View?,
        id: String,
        traceData: EventEntity,
        ignoreChild: Boolean = false,
        exposureOnly: Boolean = false,
        prefix: String = ""
    ) {
        if (view == null) {
            return
        }
        // An empty id falls back to the event's positionId for the tag name.
        if (TextUtils.isEmpty(id)) {
            view.setTag(TAG_NAME, getTrackerViewId(traceData.positionId, prefix))
        } else {
            view.setTag(TAG_NAME, getTrackerViewId(id, prefix))
        }
        view.setTag(TAG_TRACE, traceData)
        view.setTag(TAG_IGNORE_CLICK, exposureOnly)
        if (ignoreChild) {
            // Always written, even as false, so re-tagging a view overwrites an earlier true.
            view.setTag(TAG_IGNORE_CHILD, true)
        } else {
            view.setTag(TAG_IGNORE_CHILD, false)
        }
    }

    /**
     * Append a tagData to a [view]
     *
     * @param view The target to tag
     * @param id The id of this event.
     * @param positionId The positionId of this event.
     * @param trace Extra metadata of this event.
     * @param ignoreChild  Ignore all subviews of [view]
     * @param exposureOnly  Ignore click events of [view]
     * @param prefix The prefix of the moduleId
     */
    @JvmStatic
    @JvmOverloads
    fun makeTag(
        view: View?,
        id: String,
        positionId: String,
        trace: BaseTrace? = null,
        ignoreChild: Boolean = false,
        exposureOnly: Boolean = false,
        prefix: String = ""
    ) = makeTag(view, id, buildEvent(id, positionId, null, trace), ignoreChild, exposureOnly, prefix)

    /**
     * Append an item tagData to a [view]
     *
     * @param view The target to tag
     * @param id The id of this event.
     * @param positionId The positionId of this event.
     * @param index The position of list/pager
     * @param trace Extra metadata of the item in adapter
     * @param ignoreChild  Ignore all subviews of [view]
     * @param exposureOnly  Ignore click events of [view]
     * @param isReset Reset the item exposure list
     */
    @JvmStatic
    @JvmOverloads
    fun makeItemTag(
        view: View?,
        id: String,
        positionId: String,
        index: Int = 0,
        trace: BaseTrace? = null,
        ignoreChild: Boolean = false,
        exposureOnly: Boolean = false,
        isReset: Boolean = false
    ) {
        // The reset runs before the view is re-tagged, so the item can be reported as exposed
        // again.
        if (isReset) {
            ActivityTrackerHelper.instance.resetItemExposure(id, index.toString())
        }
        val event = buildEvent(id, positionId, index, trace)
        // The item index becomes the name prefix: index 3 with id "home" gives "3@home".
        makeTag(
            view,
            id,
            event,
            ignoreChild,
            exposureOnly,
            index.toString()
        )
    }

    /**
     * Make an exposure-only tag for [View]
     *
     * @param view The [View]
     * @param ignoreChild The flag indicate to ignore Subview exposure
     */
    @Deprecated("makeTag")
    fun makeTagExposure(
        view: View?,
        id: String,
        traceData: EventEntity,
        ignoreChild: Boolean = false
    ) = makeTag(view, id, traceData, ignoreChild, true)

    /**
     * Report a click on [view]
     *
     * @param view The [View]
     */
    fun makTagClick(view: View?) {
        DataPoster.clickByAsm(view)
    }

    fun getTagData(view: View?): EventEntity? {
        if (view != null) {
            val tag = view.getTag(TAG_TRACE)
            if (tag is EventEntity) {
                return tag
            }
        }
        return null
    }

    /**
     * Build the tag name from [prefix] and [id]
     */
    fun getTrackerViewId(id: String, prefix: String = ""): String {
        // With the default prefix, id "abc" gives "@abc". The name always contains at least one
        // "@".
        return "$prefix$ID_PREFIX$id"
    }

    /**
     * Get the id from the tag name of [view]
     */
    fun getTrackerViewId(view: View?): String? {
        if (view != null) {
            val tag = view.getTag(TAG_NAME)
            if (tag is String && !TextUtils.isEmpty(tag)) {
                // Keeps only the text after the last "@", so index or prefix is dropped:
                // "3@home_banner" gives "home_banner". An id that itself contains "@" comes back
                // cut short.
                return tag.split(ID_PREFIX).last()
            }
        }
        return null
    }

    fun getTagName(view: View?): String? {
        if (view != null) {
            val tag = view.getTag(TAG_NAME)
            if (tag is String) {
                return tag
            }
        }
        return null
    }

    fun isTagView(view: View?): Boolean {
        if (view != null) {
            // Any String counts, even an empty one, which getTrackerViewId(View) treats as no id.
            return (view.getTag(TAG_NAME)) is String
        }
        return false
    }

    fun isIgnoreClick(view: View?): Boolean {
        if (view != null) {
            val tag = view.getTag(TAG_IGNORE_CLICK)
            if (tag is Boolean) {
                return tag
            }
        }
        return false
    }

    /**
     * Clear [android.view.View.setTag]
     */
    @JvmStatic
    fun clearTag(view: View?) {
        if (view == null) {
            return
        }
        // Nulling the tags makes isTagView, isIgnoreClick and isIgnoreChild fall back to false.
        view.setTag(TAG_NAME, null)
        view.setTag(TAG_TRACE, null)
        view.setTag(TAG_IGNORE_CLICK, null)
        view.setTag(TAG_IGNORE_CHILD, null)
    }

    /**
     * Check whether the children of [view] should be ignored
     */
    fun isIgnoreChild(view: View?): Boolean {
        val tag = view?.getTag(TAG_IGNORE_CHILD) ?: return false
        return try {
            tag as Boolean
        } catch (e: Exception) {
            e.printStackTrace()
            // A tag of any other type counts as "ignore children", while isIgnoreClick treats a
            // non-Boolean tag as false.
            true
        }
    }
}
