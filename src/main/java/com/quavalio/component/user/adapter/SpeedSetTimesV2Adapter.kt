/*
 * Adapter for a FlowLayout that shows string options as fixed-width tags, four to a row, with a
 * recommend icon on the second one. When a tag is selected, onSelected restyles it, sends a click
 * trace tagged with mPartJobId and passes the position to onSelectCallBack. unSelected restores
 * the default style, unless the tag's TagView still reports itself checked.
 */
package com.quavalio.component.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quavalio.company.lib.widget.QTagAdapter
import com.quavalio.component.user.R
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ScreenUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagView

class SpeedSetTimesV2Adapter(data: MutableList<String>, private var mPartJobId: Long) :
    QTagAdapter<String>(data) {
    private var selectedPosition = 0
    private var mParent: FlowLayout? = null
    var onSelectCallBack: ((position: Int) -> Unit)? = null

    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.user_speed_set_times_item_v2, parent, false)
        mParent = parent
        view.findViewById<TextView>(R.id.title_tv).text = t
        val lp = view.layoutParams
        // The width is the screen width minus the converted 56, split four ways. For example, on a
        // 1080-wide screen where 56 converts to 168, each tag is (1080 - 168) / 4 = 228 px.
        lp.width = (ScreenUtil.getScreenWidth(parent.context) - ScreenUtil.dp2px(
            parent.context, 56
        )) / 4
        // INVISIBLE rather than GONE keeps the icon's space, so every tag lays out the same way.
        view.findViewById<ImageView>(R.id.recommend_iv).visibility =
            if (position == 1) View.VISIBLE else View.INVISIBLE
        return view
    }

    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view)
        selectedPosition = position
        if (view != null) {
            view.findViewById<TextView>(R.id.title_tv)
                .setTextColor(ContextCompat.getColor(view.context, R.color.white))
            view.findViewById<TextView>(R.id.title_tv).background =
                ContextCompat.getDrawable(view.context, R.drawable.user_times_select_sp)
        }
        // The third value is the 1-based position, so the first tag is logged as 1.
        val traceData = TraceData(6002L, 1002L, (position + 1).toLong())
        traceData.businessId = mPartJobId
        TraceDataUtil.traceClickEvent(traceData)
        // The callback is optional; when it is null, selection still restyles the tag and logs the
        // trace.
        if (onSelectCallBack != null) onSelectCallBack!!.invoke(position)
    }

    override fun unSelected(position: Int, view: View?) {
        // A null view gives a null tagView, so the method does nothing.
        val tagView = view?.parent as TagView?
        if (tagView != null) {
            if (tagView.isChecked) {
                super.unSelected(position, view)
                // A tag that is still checked is set back to checked after the base unselect, and
                // its selected styling is left unchanged.
                tagView.isChecked = true
            } else {
                super.unSelected(position, view)
                // Only a tag that is really unchecked gets the default text color and background
                // back.
                if (view != null) {
                    view.findViewById<TextView>(R.id.title_tv)
                        .setTextColor(ContextCompat.getColor(view.context, R.color.font_172238))
                    view.findViewById<TextView>(R.id.title_tv).background =
                        ContextCompat.getDrawable(view.context, R.drawable.user_times_unselect_sp)
                }
            }
        }
    }
}
