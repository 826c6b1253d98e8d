/*
 * Binds one row of a speed list: the title, two counts in a compact form, a tag and an action
 * button styled by the entity's status. onBindViewHolder calls render, which fills the texts and
 * resets the views shared between states. It then picks one of five private render methods by
 * status, which set the button's visibility, colours, background, icon and click action. Clicks
 * either navigate with QtsRouter or call a view model on the host activity, and only when the
 * holder's context is that activity type. Clicks and exposures are reported through TrackerCompact
 * with TraceData carrying the entity's partJobId.
 */
package com.quavalio.component.user.adapter.holder

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.widget.BoldNumTextView
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.TraceSpeedListItemEntity
import com.quavalio.component.user.presenter.PointPayVM
import com.quavalio.component.user.ui.PayViewModelActivity
import com.quavalio.component.user.ui.TraceSpeedListActivity
import com.obdatix.common.commonadapter.dataEngine.DataEngineHolder
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * Holder for layout user_trace_speed_vh_v2. Views are looked up with findViewById on every call
 * rather than cached, so each method acts on whatever itemView currently shows.
 */
class TraceSpeedVHV2(context: Context, group: ViewGroup?) :
    DataEngineHolder<TraceSpeedListItemEntity>(context, group, R.layout.user_trace_speed_vh_v2) {

    // Counts above 10000 are shown in units of 万 with two decimals, e.g. 12345 -> "1.23万"
    private fun getNumbTipsMain(count: Long): SpannableString {
        // The test is strictly greater, so exactly 10000 takes the plain branch and shows as a
        // formatted 10000 rather than 1万.
        return if (count > 10000L) {
            // The two decimals are the thousands and hundreds digits taken by integer division, so
            // the value is truncated, not rounded: 12399 gives "1.23万". When both digits are zero
            // the decimal part is dropped, so 20050 gives "2万", while 20500 keeps it as "2.05万".
            // Both branches pass "万" as the keyword and 10 as the size to changeKeywordSize.
            if (count / 1000 % 10 == 0L && count / 100 % 10 == 0L) QTStringUtils.changeKeywordSize(QTStringUtils.formatNumber(count / 10000) + "万", "万", 10) else QTStringUtils.changeKeywordSize(QTStringUtils.formatNumber(count / 10000) + "." + count / 1000 % 10 + count / 100 % 10 + "万", "万", 10)
        } else {
            // Counts up to 10000 are formatted whole and wrapped in a SpannableString with no
            // span, so both branches return the same type.
            SpannableString(QTStringUtils.formatNumber(count).toString())
        }
    }

    /**
     * Style for status 1: teal counts and titles, the start icon shown, and a button that opens
     * the same detail page as the row click in render, tracked with the same ids 6003/1002.
     */
    private fun renderA(entity: TraceSpeedListItemEntity, position: Int) {
        itemView.findViewById<TextView>(R.id.trace_bt).visibility = View.VISIBLE
        itemView.findViewById<ImageView>(R.id.item_icon).visibility = View.VISIBLE
        // Clearing the compound drawables and padding removes the leading icon renderD puts on
        // trace_bt, which this reused view may still carry from an earlier bind.
        itemView.findViewById<TextView>(R.id.trace_bt).setCompoundDrawables(null, null, null, null)
        itemView.findViewById<TextView>(R.id.trace_bt).compoundDrawablePadding = 0
        itemView.findViewById<BoldNumTextView>(R.id.tv_trace_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.c_00A5A8))
        itemView.findViewById<BoldNumTextView>(R.id.tv_sign_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.c_00A5A8))
        setContentStyle(R.color.c_00A5A8)
        itemView.findViewById<ImageView>(R.id.item_icon).setImageResource(R.drawable.user_speed_start_icon)
        itemView.findViewById<TextView>(R.id.trace_bt).background = ContextCompat.getDrawable(itemView.context, R.drawable.user_f0f9f8_r8_bg)
        itemView.findViewById<TextView>(R.id.trace_bt).setTextColor(ContextCompat.getColor(itemView.context, R.color.c_00A5A8))
        itemView.findViewById<TextView>(R.id.trace_bt).setOnClickListener {
            QtsRouter.newInstance("/user/center/flowPointDetail")
                .withLong("partJobId", entity.partJobId)
                .navigation()
            TrackerCompact.trackerClickEvent(
                EventEntityCompat.getEventEntity(
                    TraceData(
                        6003L,
                        1002L,
                        0L
                    ).apply { businessId = entity.partJobId },
                    position
                )
            )
        }
    }


    /**
     * Style for status 2: white button text on the user_1ecdb9_r8_bg background. Its click starts
     * the speed through the list activity's viewModel using the entity's speedId.
     */
    private fun renderB(entity: TraceSpeedListItemEntity, position: Int) {
        itemView.findViewById<TextView>(R.id.trace_bt).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.trace_bt).setCompoundDrawables(null, null, null, null)
        itemView.findViewById<TextView>(R.id.trace_bt).compoundDrawablePadding = 0
        itemView.findViewById<TextView>(R.id.trace_bt).setOnClickListener {
            // The cast is made only when the holder's context is a TraceSpeedListActivity; in any
            // other host the click only sends the tracking event.
            if (context is TraceSpeedListActivity) {
                (context as TraceSpeedListActivity).viewModel.startSpeed(entity.speedId)
            }
            TrackerCompact.trackerClickEvent(
                EventEntityCompat.getEventEntity(
                    TraceData(
                        6003L,
                        1003L,
                        0L
                    ).apply {
                        businessId = entity.partJobId
                        // The remark is built by string concatenation as a JSON object with the
                        // numeric status, e.g. status 2 gives {"status":2}.
                        remark = "{\"status\":" + entity.status + "}"
                    },
                    position
                )
            )
        }

        itemView.findViewById<TextView>(R.id.trace_bt).isClickable = true
        setContentStyle(R.color.font_808999)
        // This 6003/1003 exposure is sent on every bind of a status 2 row. onBindViewHolder sends
        // its 6003/1002 exposure after render returns.
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.getEventEntity(
                TraceData(
                    6003L,
                    1003L,
                    0L
                ).apply {
                    businessId = entity.partJobId
                    remark = "{\"status\":" + entity.status + "}"
                },
                position
            )
        )

        itemView.findViewById<TextView>(R.id.trace_bt).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        itemView.findViewById<TextView>(R.id.trace_bt).background = ContextCompat.getDrawable(itemView.context, R.drawable.user_1ecdb9_r8_bg)
        itemView.findViewById<BoldNumTextView>(R.id.tv_trace_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
        itemView.findViewById<BoldNumTextView>(R.id.tv_sign_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
    }

    /**
     * Style for status 0: the same colours and background as renderB, but the click opens the
     * speed settings page, passing speedId, partJobId and title.
     */
    private fun renderC(entity: TraceSpeedListItemEntity, position: Int) {
        itemView.findViewById<TextView>(R.id.trace_bt).visibility = View.VISIBLE
        setContentStyle(R.color.font_808999)
        itemView.findViewById<TextView>(R.id.trace_bt).setOnClickListener {
            // Navigation happens only when the holder's context is a PayViewModelActivity; the
            // tracking event below is sent in every case.
            if (context is PayViewModelActivity) {
                QtsRouter.newInstance("/user/center/trace_speed/set")
                    .withLong("speedId", entity.speedId)
                    .withLong("partJobId", entity.partJobId)
                    .withString("title", entity.title)
                    .navigation()
            }
            TrackerCompact.trackerClickEvent(
                EventEntityCompat.getEventEntity(
                    TraceData(
                        6003L,
                        1003L,
                        0L
                    ).apply {
                        businessId = entity.partJobId
                        remark = "{\"status\":" + entity.status + "}"
                    },
                    position
                )
            )
        }

        itemView.findViewById<TextView>(R.id.trace_bt).isClickable = true

        // As in renderB, this status exposure fires from inside render, so it is also sent
        // whenever render is called directly.
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.getEventEntity(
                TraceData(
                    6003L,
                    1003L,
                    0L
                ).apply {
                    businessId = entity.partJobId
                    remark = "{\"status\":" + entity.status + "}"
                },
                position
            )
        )

        // Clears any leading icon and padding that renderD left on this reused view.
        itemView.findViewById<TextView>(R.id.trace_bt).setCompoundDrawables(null, null, null, null)
        itemView.findViewById<TextView>(R.id.trace_bt).compoundDrawablePadding = 0

        itemView.findViewById<TextView>(R.id.trace_bt).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        itemView.findViewById<TextView>(R.id.trace_bt).background = ContextCompat.getDrawable(itemView.context, R.drawable.user_1ecdb9_r8_bg)
        itemView.findViewById<BoldNumTextView>(R.id.tv_trace_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
        itemView.findViewById<BoldNumTextView>(R.id.tv_sign_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
    }

    /**
     * Style for status 5: trace_bt is hidden and trace_bt_b, which render fills with the same
     * buttonText, is shown. No click listener or status exposure is set here.
     */
    private fun renderD(entity: TraceSpeedListItemEntity, position: Int) {
        itemView.findViewById<TextView>(R.id.trace_bt).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.trace_bt_b).visibility = View.VISIBLE
        setContentStyle(R.color.font_808999)
        // setCompoundDrawables draws the drawable at its own bounds, so the bounds are first set
        // to its minimum size. If getDrawable returns null, the safe call skips this step and a
        // null start drawable is passed below.
        val drawable = ContextCompat.getDrawable(itemView.context, R.drawable.user_item_icon_c)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        itemView.findViewById<TextView>(R.id.trace_bt).setCompoundDrawables(drawable, null, null, null)
        itemView.findViewById<TextView>(R.id.trace_bt).background = null
        itemView.findViewById<TextView>(R.id.trace_bt).compoundDrawablePadding = 4
        itemView.findViewById<BoldNumTextView>(R.id.tv_trace_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
        itemView.findViewById<BoldNumTextView>(R.id.tv_sign_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
        itemView.findViewById<TextView>(R.id.trace_bt).setTextColor(ContextCompat.getColor(itemView.context, R.color.c_00A5A8))
    }

    /**
     * Style for status 21: the pause icon and the red user_fa5555_r8_bg button. The click asks the
     * list activity's PointPayVM to pre-add a speed amount for this speedId.
     */
    private fun renderE(entity: TraceSpeedListItemEntity, position: Int) {
        itemView.findViewById<ImageView>(R.id.item_icon).visibility = View.VISIBLE
        itemView.findViewById<TextView>(R.id.trace_bt).visibility = View.VISIBLE
        setContentStyle(R.color.font_808999)
        itemView.findViewById<TextView>(R.id.trace_bt).setOnClickListener {
            if (context is TraceSpeedListActivity) {
                val payViewModel: PointPayVM = (context as TraceSpeedListActivity).payViewModel
                // The activity itself is passed along with the speedId converted to its decimal
                // string.
                payViewModel.preAddSpeedAmount(context as TraceSpeedListActivity, entity.speedId.toString())
            }
            TrackerCompact.trackerClickEvent(
                EventEntityCompat.getEventEntity(
                    TraceData(
                        6003L,
                        1003L,
                        0L
                    ).apply {
                        businessId = entity.partJobId
                        remark = "{\"status\":" + entity.status + "}"
                    },
                    position
                )
            )
        }

        itemView.findViewById<TextView>(R.id.trace_bt).isClickable = true

        // Sent on each bind of a status 21 row with the same ids and remark format as the click
        // above.
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.getEventEntity(
                TraceData(
                    6003L,
                    1003L,
                    0L
                ).apply {
                    businessId = entity.partJobId
                    remark = "{\"status\":" + entity.status + "}"
                },
                position
            )
        )

        // Resets the leading icon and padding renderD may have set, before the colours and
        // background for this state are applied.
        itemView.findViewById<TextView>(R.id.trace_bt).setCompoundDrawables(null, null, null, null)
        itemView.findViewById<TextView>(R.id.trace_bt).compoundDrawablePadding = 0
        itemView.findViewById<TextView>(R.id.trace_bt).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
        itemView.findViewById<TextView>(R.id.trace_bt).background = ContextCompat.getDrawable(itemView.context, R.drawable.user_fa5555_r8_bg)
        itemView.findViewById<BoldNumTextView>(R.id.tv_trace_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
        itemView.findViewById<BoldNumTextView>(R.id.tv_sign_count).setTextColor(ContextCompat.getColor(itemView.context, R.color.font_172238))
        itemView.findViewById<ImageView>(R.id.item_icon).setImageResource(R.drawable.user_speed_pause_icon)
    }

    /**
     * Colours the two count title labels. renderA passes c_00A5A8 and the other four render
     * methods pass font_808999.
     */
    private fun setContentStyle(@ColorRes color: Int) {
        itemView.findViewById<TextView>(R.id.tv_trace_count_title).setTextColor(ContextCompat.getColor(itemView.context, color))
        itemView.findViewById<TextView>(R.id.tv_sign_count_title).setTextColor(ContextCompat.getColor(itemView.context, color))
    }

    /**
     * render runs first, so any status exposure from renderB, renderC or renderE is recorded
     * before this row-level 6003/1002 exposure.
     */
    override fun onBindViewHolder(data: TraceSpeedListItemEntity, position: Int) {
        render(data, position)
        TrackerCompact.trackerExposureEvent(
            EventEntityCompat.getEventEntity(
                TraceData(
                    6003L,
                    1002L,
                    0L
                ).apply { businessId = data.partJobId },
                position
            )
        )
    }

    /**
     * Unlike onBindViewHolder, this method sends no row-level exposure itself, but the status
     * exposures inside renderB, renderC and renderE still fire each time it runs.
     */
    fun render(data: TraceSpeedListItemEntity, position: Int) {
        itemView.findViewById<TextView>(R.id.title).text = data.title
        itemView.findViewById<BoldNumTextView>(R.id.tv_trace_count).text = getNumbTipsMain(data.todayExpPv)
        itemView.findViewById<BoldNumTextView>(R.id.tv_sign_count).text = getNumbTipsMain(data.todayApplyNum)
        itemView.findViewById<TextView>(R.id.trace_bt).text = data.buttonText
        itemView.findViewById<TextView>(R.id.trace_bt_b).text = data.buttonText
        // Holders are reused, so the shared views are reset before branching. The icon is hidden
        // but keeps its space, and trace_bt_b is removed; renderA and renderE show the icon again,
        // and renderD shows trace_bt_b.
        itemView.findViewById<ImageView>(R.id.item_icon).visibility = View.INVISIBLE
        itemView.findViewById<TextView>(R.id.trace_bt_b).visibility = View.GONE
        itemView.findViewById<TextView>(R.id.tag_tv).text = data.tagClass
        // The button style depends on the speed status
        when (data.status) {
            // Only statuses 0, 1, 2, 5 and 21 have a branch; any other value runs none of the
            // render methods.
            0 -> renderC(data, position)
            1 -> renderA(data, position)
            2 -> renderB(data, position)
            5 -> renderD(data, position)
            21 -> renderE(data, position)
        }

        // The row listener is replaced on every bind, so it always uses this entity's partJobId
        // and the current position, whatever the status.
        itemView.setOnClickListener {
            QtsRouter.newInstance("/user/center/flowPointDetail")
                .withLong("partJobId", data.partJobId)
                .navigation()
            TrackerCompact.trackerClickEvent(
                EventEntityCompat.getEventEntity(
                    TraceData(
                        6003L,
                        1002L,
                        0L
                    ).apply { businessId = data.partJobId },
                    position
                )
            )
        }
    }
}
