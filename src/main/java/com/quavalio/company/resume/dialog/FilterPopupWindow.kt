/*
 * A drop-down popup that shows a single-choice list of FilterEntity rows in a RecyclerView, placed
 * inside a full-width container whose background dims the area below the anchor. Assigning filters
 * loads the adapter and records the preselected row in lastCheckedPosition, which the row
 * callback, selectItemFilter and getCurrentSelectedEntity all share. A tap updates the selected
 * flags, refreshes the affected rows and reports the key to the listener from setOnFilterListener.
 * Both show methods first size the popup to reach from below the anchor down to the screen bottom.
 */
package com.quavalio.company.resume.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.resume.R
import com.obdatix.common.commonadapter.CommonSimpleAdapter
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.ScreenUtil
import com.obdatix.common.util.extensions.dp2px

/**
 * 类描述:普通弹窗
 */
class FilterPopupWindow constructor(context: Context) : PopupWindow(context) {

    /**
     * Rebuilds the selection from the new list: if several entries are selected, the last one's
     * index wins; null leaves the adapter's rows unchanged but clears the index.
     */
    var filters: List<FilterEntity>? = null
        set(value) {
            field = value
            lastCheckedPosition = -1
            value?.run {
                adapter.setDatas(this)
                forEachIndexed { index, entity ->
                    if (entity.selected) {
                        lastCheckedPosition = index
                    }
                }
            }
        }

    //是否可选中已选中的节点
    var invertSelect = false

    private val adapter by lazy { CommonSimpleAdapter<FilterEntity>(FilterItemHolder::class.java, context) }

    private val recyclerView by lazy {
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }
    }

    private val filterContainer by lazy { FrameLayout(context) }

    private var onFilterChecked: ((key: String?, isSelected: Boolean) -> Unit)? = null

    init {
        recyclerView.adapter = adapter
        recyclerView.setBackgroundResource(R.drawable.bg_half_bottom_round_solid_white_16)
        val padding = context.dp2px(10)
        recyclerView.setPadding(padding, padding, padding, padding)
    }

    private var lastCheckedPosition = -1

    /**
     * Returns null when nothing is selected or the stored index no longer fits the current list.
     */
    fun getCurrentSelectedEntity(): FilterEntity? =
        if (lastCheckedPosition >= 0 && (filters?.size ?: 0) > lastCheckedPosition) {
            filters?.get(lastCheckedPosition)
        } else {
            null
        }

    init {
        adapter.registerHolderCallBack(object : FilterItemHolder.FilterCheckedListener {
            override fun onCheckedChanged(position: Int) {
                // Tapping the already selected row clears it only when invertSelect is set, and
                // reports a null key; either way the popup closes.
                if (position == lastCheckedPosition) {
                    if (invertSelect) {
                        filters?.get(position)?.selected = false
                        adapter.notifyItemChanged(position)
                        lastCheckedPosition = -1
                        onFilterChecked?.invoke(null, false)
                    }
                    dismiss()
                } else {
                    // A new choice selects the row before clearing the old one, so both rows are
                    // redrawn; the popup stays open here.
                    if (position >= 0) {
                        filters?.get(position)?.selected = true
                        adapter.notifyItemChanged(position)
                        if (lastCheckedPosition >= 0) {
                            filters?.get(lastCheckedPosition)?.selected = false
                            adapter.notifyItemChanged(lastCheckedPosition)
                        }
                        lastCheckedPosition = position
                        onFilterChecked?.invoke(filters?.get(position)?.key, true)
                    }
                }
            }
        })
        // Taps on the container outside the list close the popup.
        filterContainer.setOnClickListener { dismiss() }
        filterContainer.addView(recyclerView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        isOutsideTouchable = true
        contentView = filterContainer
        // Height is left to ensureDimBgHeight, which runs before each show.
        width = FrameLayout.LayoutParams.MATCH_PARENT
    }

    /**
     * Height is the space between the anchor's bottom edge and the screen bottom; for example,
     * screen 2000, anchor top 300, anchor height 100 and navigation bar 120 give 1480.
     */
    private fun ensureDimBgHeight(anchor: View, y: Int) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val screenHeight = ScreenUtil.getScreenHeight(anchor.context)
        // When the two screen-height readings differ, a navigation bar height is subtracted, but
        // values under 50 are treated as no bar.
        height = if (screenHeight != ScreenUtil.getScreenHeights(anchor.context)) {
            var navigationBarHeight = ImmersedHelper.getNavigationBarHeight(anchor.context)
            if (navigationBarHeight < 50) {
                navigationBarHeight = 0
            }
            screenHeight - location[1] - anchor.height - navigationBarHeight
        } else {
            screenHeight - location[1] - anchor.height
        }
        update()
    }

    /**
     * Looks up the platform dimen named notch_height by name and returns 0 when the resource does
     * not exist.
     */
    fun getNotchHeight(context: Context): Int {
        var notchHeight = 0
        val resourceId =
            context.resources.getIdentifier("notch_height", "dimen", "android")
        if (resourceId > 0) {
            notchHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return notchHeight
    }

    fun selectItemFilter(key: String?, isSelected: Boolean) {
        // Clears the current selection first, so a key that matches no row leaves nothing
        // selected.
        if (lastCheckedPosition >= 0) {
            adapter.datas[lastCheckedPosition].selected = false
            adapter.notifyItemChanged(lastCheckedPosition)
            lastCheckedPosition = -1
        }
        // Reads adapter.datas rather than filters, and if several rows share the key, the last
        // match sets the index.
        adapter.datas.forEachIndexed { index, item ->
            if (item.key == key) {
                item.selected = isSelected
                adapter.notifyItemChanged(index)
                if (isSelected) {
                    lastCheckedPosition = index
                } else {
                    lastCheckedPosition = -1
                }
            }
        }
    }

    fun setOnFilterListener(listener: (key: String?, isSelected: Boolean) -> Unit) {
        onFilterChecked = listener
    }

    /**
     * Sizing must happen before super shows the window, so the first frame already has the dimmed
     * height.
     */
    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        ensureDimBgHeight(anchor, yoff)
        super.showAsDropDown(anchor, xoff, yoff)
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        ensureDimBgHeight(parent, y)
        super.showAtLocation(parent, gravity, x, y)
    }

}
