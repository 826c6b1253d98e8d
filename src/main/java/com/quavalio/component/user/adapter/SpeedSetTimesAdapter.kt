/*
 * Fills a FlowLayout with selectable time-interval tags and keeps a bar under each tag in step
 * with the current choice. getView inflates each tag at a quarter of the screen width less
 * padding, and remembers the parent layout. onSelected highlights the chosen tag and colors the
 * bars of every tag up to it green and the rest grey. It then sends a trace event and passes the
 * 1-based choice to the view model. unSelected restores the plain style unless the tag view is
 * still checked. Bars are recolored only once getView has set the parent.
 */
package com.quavalio.component.user.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.quavalio.component.user.R
import com.quavalio.component.user.presenter.SpeedSetVM
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ScreenUtil
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagView

/**
 * 两次加速时间间隔 适配器
 */
class SpeedSetTimesAdapter(data: MutableList<String>, viewModel: SpeedSetVM) : TagAdapter<String>(data) {
    /**
     * Supplies partJobId for the trace event and receives the chosen speed value.
     */
    val viewModel = viewModel
    /**
     * Null until getView runs; until then the safe calls in onSelected skip the bar recoloring.
     */
    private var mParent:FlowLayout? = null

    /**
     * 记录选择的位置
     */
    private var selectedPosition=0
    override fun unSelected(position: Int, view: View?) {
        val tagView = view?.parent as TagView?
        if (tagView != null) {
            // The base call runs first, then the check state is forced back to true, so the tag
            // keeps its selected styling.
            if (tagView.isChecked) {
                super.unSelected(position, view);
                tagView.isChecked = true
            } else {
                /**
                 * 恢复未选中样式
                 */
                super.unSelected(position, view);
                // With a null view the base call still runs, but no restyling is done.
                if (view != null) {
                    view.findViewById<TextView>(R.id.title_tv).setTextColor(ContextCompat.getColor(view.context, R.color.font_172238))
                    view.findViewById<TextView>(R.id.title_tv).background = ContextCompat.getDrawable(view.context, R.drawable.user_times_unselect)

                }
            }
        }
    }
    override fun onSelected(position: Int, view: View?) {
        super.onSelected(position, view);

        selectedPosition=position;
        if (view != null) {
            view.findViewById<TextView>(R.id.title_tv).setTextColor(ContextCompat.getColor(view.context, R.color.font_00D1B9))
            view.findViewById<TextView>(R.id.title_tv).background = ContextCompat.getDrawable(view.context, R.drawable.user_times_select)

            /**
             * 遍历所有 如果 选择的角标 之前的全部变成绿色  然后往右边递增等于的都绿色 大于的灰色
             */
            for (indext in 0 until getCount()) {
                // With 4 tags and position 2, tags 0, 1 and 2 get green bars and tag 3 gets grey
                // ones.
                if (indext<=position){
                    mParent?.getChildAt(indext)?.findViewById<ImageView>(R.id.bottom_a)?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.font_00D1B9))
                    mParent?.getChildAt(indext)?.findViewById<ImageView>(R.id.bottom_b)?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.font_00D1B9))
                }else{
                    mParent?.getChildAt(indext)?.findViewById<ImageView>(R.id.bottom_a)?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.font_eceff4))
                    mParent?.getChildAt(indext)?.findViewById<ImageView>(R.id.bottom_b)?.setBackgroundColor(ContextCompat.getColor(view.context, R.color.font_eceff4))

                }

            }
        }
        // Converts the 0-based position to 1-based: position 0 becomes 1.
        var speedTime= position+1
        val traceData =  TraceData(6002L,
            1002L,speedTime.toLong());
        // The event is tagged with the view model's job id before it is sent.
        traceData.businessId = viewModel.partJobId
        TraceDataUtil.traceClickEvent(traceData);


        viewModel.updateSpeedType(speedTime)
    }
    override fun getView(parent: FlowLayout, position: Int, t: String?): View {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_speed_set_times_item, parent, false);
        // Reassigned on every inflate, so it always holds the most recent parent.
        mParent=parent
        val tvChannel = view.findViewById<TextView>(R.id.title_tv)
        tvChannel.text = t
        //计算宽度
        /**
         * 屏幕宽度减去左右 padding 后四等分
         */

        val newWidth = (ScreenUtil.getScreenWidth(parent.context) - ScreenUtil.dp2px(parent.context,  20 * 2)  ) / 4
        // For example, a 1080 px screen with dp2px returning 120 gives (1080 - 120) / 4 = 240 px.
        // Inflating with a parent but without attaching provides non-null layoutParams.
        view.layoutParams.width =newWidth
        return view
    }
}
