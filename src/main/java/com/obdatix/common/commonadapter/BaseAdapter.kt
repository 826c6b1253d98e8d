/*
 * Keeps the data list for a RecyclerView and lays rows out in the order header, empty view, data,
 * footer, load more, with each special part taking at most one row. Subclasses create and bind the
 * holders. This class maps layout positions to data positions, counts rows, sends change notices,
 * wires item clicks after each bind and runs the load-more state. autoLoadMore, called from a
 * subclass's bind, sets the loading flag and calls the listener; loadMoreComplete, loadMoreEnd or
 * new data clear it again.
 */
package com.obdatix.common.commonadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.obdatix.common.commonadapter.base.BaseLoadMoreView
import com.obdatix.common.commonadapter.base.ItemViewHolder
import com.obdatix.common.commonadapter.dataEngine.DataHeadFootViewHolder
import com.obdatix.common.commonadapter.listener.LoadMoreListener
import java.lang.ref.WeakReference

/**
 * @Description:
 * adapter基类：数据列表、头部、尾部、空布局、加载更多以及item点击
 * 布局顺序：header, empty, data, footer, load more
 */
abstract class BaseAdapter<T>(val context: Context) : RecyclerView.Adapter<ItemViewHolder<Any>>() {

    /**
     * Replacing the list ends any load in progress and redraws every row, since all positions
     * after the header may shift.
     */
    var datas: MutableList<T> = ArrayList()
        @JvmName("replaceDatas")
        set(value) {
            field = value
            loading = false
            notifyDataSetChanged()
        }

    var headerLayout: LinearLayout? = null
    var footerLayout: LinearLayout? = null
    var emptyLayout: FrameLayout? = null
    var headHolder: DataHeadFootViewHolder? = null
    var footHolder: DataHeadFootViewHolder? = null
    var baseLoadMoreView: BaseLoadMoreView? = null
    var weakRecyclerView: WeakReference<RecyclerView>? = null

    private var loadMoreEnable = false
    private var loading = false
    private var loadMoreListener: LoadMoreListener? = null
    private var onItemClickListener: SimpleAdapter.OnItemClickListener? = null


    val dataCount: Int
        get() = datas.size

    /**
     * All headers sit in one LinearLayout that fills a single row, so this is 0 or 1 whatever the
     * number of child views; the footer count works the same way.
     */
    val headerLayoutCount: Int
        get() = if (headerLayout == null || headerLayout!!.childCount == 0) 0 else 1

    val footerLayoutCount: Int
        get() = if (footerLayout == null || footerLayout!!.childCount == 0) 0 else 1

    /**
     * The empty row is shown only while a layout is set and the list is empty, so adding the first
     * item removes it.
     */
    private val emptyViewCount: Int
        get() = if (emptyLayout != null && datas.isEmpty()) 1 else 0

    override fun getItemCount(): Int {
        // With a header layout of two views, an empty layout, no data, a footer and load more on,
        // the count is 1 + 1 + 0 + 1 + 1 = 4; adding three items drops the empty row and gives 6.
        return headerLayoutCount + emptyViewCount + datas.size + footerLayoutCount + if (isLoadMoreEnable()) 1 else 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Held weakly so the adapter does not keep the RecyclerView alive;
        // DataEngineAdapter.onPageResume reads it.
        weakRecyclerView = WeakReference(recyclerView)
    }

    /**
     * 绑定后统一设置item点击，回调数据位置和布局位置
     */
    override fun onBindViewHolder(holder: ItemViewHolder<Any>, position: Int, payloads: MutableList<Any>) {
        // The two-argument bind is the one subclasses implement; this overload adds the click
        // handling after it.
        onBindViewHolder(holder, position)
        // Only data rows get a listener: header, empty, footer and load-more rows fail the
        // position check, and their view types are all negative.
        if (onItemClickListener != null && getDataPosByLayoutPos(position) >= 0 && holder.itemViewType >= 0) {
            holder.itemView.setOnClickListener {
                // The position is read at click time because the row may have moved since it was
                // bound, after inserts or removals above it.
                val layoutPos = holder.layoutPosition
                val dataPos = getDataPosByLayoutPos(layoutPos)
                if (dataPos >= 0) onItemClickListener?.onItemClick(dataPos, layoutPos)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder<Any>) {
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<Any>) {
        super.onViewDetachedFromWindow(holder)
    }

    fun setOnItemClickListener(listener: SimpleAdapter.OnItemClickListener?) {
        this.onItemClickListener = listener
    }

    fun setDatas(list: List<T>?) {
        // Copies the list so that later changes to the caller's list do not reach the adapter,
        // then goes through the datas setter for the reset and redraw.
        datas = if (list == null) ArrayList() else ArrayList(list)
    }

    fun addDatas(list: List<T>?) {
        if (list == null || list.isEmpty()) return
        // New items go right after the old last item, behind the header row.
        val start = headerLayoutCount + datas.size
        datas.addAll(list)
        loading = false
        notifyItemRangeInserted(start, list.size)
        // When the list was empty before, the empty row has just gone away, which a range insert
        // does not report, so the whole list is redrawn as well.
        if (datas.size == list.size) notifyDataSetChanged()
    }

    /**
     * 在末尾添加一条数据
     */
    fun addData(data: T) {
        datas.add(data)
        notifyItemInserted(headerLayoutCount + datas.size - 1)
    }

    fun addData(position: Int, data: T) {
        datas.add(position, data)
        // Any position may be given, so everything is redrawn instead of working out which rows
        // moved.
        notifyDataSetChanged()
    }

    fun setData(position: Int, data: T) {
        datas[position] = data
        // Throws IndexOutOfBoundsException for a position outside the list; the row notified is
        // shifted past the header.
        notifyItemChanged(position + headerLayoutCount)
    }

    /**
     * 清空数据
     */
    fun removeAll() {
        // Goes through the datas setter, so the loading flag resets and the empty row can appear.
        datas = ArrayList()
    }

    /**
     * 移除一条数据
     */
    fun remove(position: Int) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= datas.size) return
        datas.removeAt(position)
        notifyItemRemoved(position + headerLayoutCount)
    }

    /**
     * 加载更多的view，同setLoadMoreView
     */
    var loadMoreView: BaseLoadMoreView?
        @JvmName("getLoadMoreViewValue") get() = baseLoadMoreView
        @JvmName("setLoadMoreViewValue") set(value) {
            baseLoadMoreView = value
        }

    fun getItem(position: Int): T? {
        return if (position >= 0 && position < datas.size) datas[position] else null
    }

    fun getDataPosByLayoutPos(layoutPos: Int): Int {
        val pos = layoutPos - headerLayoutCount
        // With one header row, layout position 0 gives -1 and layout position 1 gives data
        // position 0; every header, empty, footer and load-more row gives -1.
        return if (pos >= 0 && pos < datas.size) pos else -1
    }

    fun getItemByLayoutPos(layoutPos: Int): T? {
        return getItem(getDataPosByLayoutPos(layoutPos))
    }

    @JvmOverloads
    fun addHeaderView(header: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL) {
        // The layout is created on the first call with that call's orientation; the orientation
        // given in later calls is not used.
        val layout = headerLayout ?: createLinearLayout(orientation).also { headerLayout = it }
        // An index of -1, or one past the last child, appends the view at the end.
        layout.addView(header, fixIndex(layout, index))
        notifyDataSetChanged()
    }

    @JvmOverloads
    fun addFooterView(footer: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL) {
        val layout = footerLayout ?: createLinearLayout(orientation).also { footerLayout = it }
        layout.addView(footer, fixIndex(layout, index))
        notifyDataSetChanged()
    }

    fun removeHeader(index: Int) {
        val layout = headerLayout ?: return
        if (index < 0 || index >= layout.childCount) return
        layout.removeViewAt(index)
        notifyDataSetChanged()
    }

    fun removeFooter(index: Int) {
        val layout = footerLayout ?: return
        if (index < 0 || index >= layout.childCount) return
        layout.removeViewAt(index)
        notifyDataSetChanged()
    }

    fun removeAllHeader() {
        headerLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    fun removeAllFooter() {
        footerLayout?.removeAllViews()
        notifyDataSetChanged()
    }

    fun setEmptyView(emptyView: View) {
        // Created once, filling the list, and reused by later calls.
        val layout = emptyLayout ?: FrameLayout(context).also {
            it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            emptyLayout = it
        }
        layout.removeAllViews()
        (emptyView.parent as? ViewGroup)?.removeView(emptyView)
        layout.addView(emptyView)
        notifyDataSetChanged()
    }

    fun setLoadMoreView(loadMoreView: BaseLoadMoreView) {
        this.baseLoadMoreView = loadMoreView
    }

    fun setLoadMoreListener(listener: LoadMoreListener?) {
        this.loadMoreListener = listener
    }

    fun setLoadMoreEnable(enable: Boolean) {
        // Setting the same value again causes no redraw.
        if (loadMoreEnable == enable) return
        loadMoreEnable = enable
        notifyDataSetChanged()
    }

    /**
     * 没有设置加载更多的view时不显示加载更多
     */
    fun isLoadMoreEnable(): Boolean = loadMoreEnable && baseLoadMoreView != null

    fun loadMoreComplete() {
        loading = false
        // The load-more row is always the last one, so it is the only row redrawn.
        baseLoadMoreView?.loadMoreStatus = BaseLoadMoreView.STATUS_DEFAULT
        if (isLoadMoreEnable()) notifyItemChanged(itemCount - 1)
    }

    fun loadMoreEnd() {
        loading = false
        // STATUS_END makes autoLoadMore stop until loadMoreComplete sets the status back.
        baseLoadMoreView?.loadMoreStatus = BaseLoadMoreView.STATUS_END
        if (isLoadMoreEnable()) notifyItemChanged(itemCount - 1)
    }

    /**
     * 绑定到最后一个位置时触发加载更多
     */
    fun autoLoadMore(position: Int) {
        // Acts only when the last row is bound while no load is running; binding any earlier
        // position returns at once.
        if (!isLoadMoreEnable() || loading || position < itemCount - 1) return
        if (baseLoadMoreView?.loadMoreStatus == BaseLoadMoreView.STATUS_END) return
        // The flag is set before the listener runs, so binding the last row again while loading
        // does not start a second load.
        loading = true
        baseLoadMoreView?.loadMoreStatus = BaseLoadMoreView.STATUS_LOADING
        loadMoreListener?.loadMore()
    }

    fun createViewByLayoutId(@LayoutRes layoutId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(context).inflate(layoutId, parent, false)
    }

    private fun createLinearLayout(orientation: Int): LinearLayout {
        return LinearLayout(context).also {
            it.orientation = orientation
            it.layoutParams = if (orientation == LinearLayout.VERTICAL)
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            else RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun fixIndex(layout: LinearLayout, index: Int): Int {
        // With three children, an index of -1 or 5 appends at 3, and an index of 1 inserts before
        // the second child.
        return if (index < 0 || index > layout.childCount) layout.childCount else index
    }

    companion object {
        /**
         * The special view types are negative so they cannot clash with data types of 0 or more;
         * onBindViewHolder relies on this when it skips clicks for them.
         */
        const val HEADER_VIEW = -0x111
        const val LOAD_MORE_VIEW = -0x222
        const val FOOT_VIEW = -0x333
        const val EMPTY_VIEW = -0x555
        const val UNKNOW = -0x666
    }
}
