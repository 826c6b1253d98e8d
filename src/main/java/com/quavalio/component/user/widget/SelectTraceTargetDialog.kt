/*
 * Bottom sheet that offers two targets, type 2 (people) and type 1 (trace), and reports the one
 * the user taps through onSelected. mType holds the current choice, and showByType restyles both
 * rows from it. showByType runs when the view is created, after each tap and inside show. A tap
 * sets mType, restyles, fires the callback, logs a click trace event tagged with partJobId and the
 * type, then dismisses. show also logs an exposure event.
 */
package com.quavalio.component.user.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.component.user.R
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil

class SelectTraceTargetDialog: BottomSheetDialogFragment() {

    /**
     * Gets the chosen type after a tap, while the dialog is still open. When it is null, nothing
     * is told.
     */
    var onSelected: ((Int) -> Unit)? = null

    /**
     * Set only from the "partJobId" argument in onCreate. It stays 0 when there are no arguments
     * or the key is missing, because Bundle.getLong returns 0 by default.
     */
    private var partJobId = 0L
    /**
     * showByType styles any value other than 2 as the trace option.
     */
    private var mType = 2 //2 -- type_people --- // 1 -- type_trace

    /**
     * Highlights the row that matches mType and greys the other by swapping text colours, check
     * images and card backgrounds as pairs. Nothing runs while context is null. Once attached,
     * view must be non-null because of the !! calls.
     */
    private fun showByType() {
        context?.let {
          if (mType == 2) {//显示个人的选项
              view!!.findViewById<TextView>(R.id.type_people)?.setTextColor(ContextCompat.getColor(it, R.color.c_00A5A8))
              view!!.findViewById<TextView>(R.id.type_trace)?.setTextColor(ContextCompat.getColor(it, R.color.font_172238))
              view!!.findViewById<ImageView>(R.id.type_people_check)?.background = ContextCompat.getDrawable(it, R.drawable.selected_trace)
              view!!.findViewById<ImageView>(R.id.type_trace_check)?.background = ContextCompat.getDrawable(it, R.drawable.unselect_trace)
              view!!.findViewById<TextView>(R.id.type_trace_tips)?.setTextColor(ContextCompat.getColor(it, R.color.font_808999))
              view!!.findViewById<TextView>(R.id.type_people_tips)?.setTextColor(ContextCompat.getColor(it, R.color.c_00A5A8))
              view!!.findViewById<View>(R.id.type_trace_iv)?.background = ContextCompat.getDrawable(it, R.drawable.bg_f6f7fb_round_8)
              view!!.findViewById<View>(R.id.type_people_iv)?.background = ContextCompat.getDrawable(it, R.drawable.selected_f0f9f8_r8)
          } else {//显示 type_trace 的选项
              view!!.findViewById<TextView>(R.id.type_trace)?.setTextColor(ContextCompat.getColor(it, R.color.c_00A5A8))
              view!!.findViewById<TextView>(R.id.type_people)?.setTextColor(ContextCompat.getColor(it, R.color.font_172238))
              view!!.findViewById<ImageView>(R.id.type_trace_check)?.background = ContextCompat.getDrawable(it, R.drawable.selected_trace)
              view!!.findViewById<ImageView>(R.id.type_people_check)?.background = ContextCompat.getDrawable(it, R.drawable.unselect_trace)
              view!!.findViewById<TextView>(R.id.type_trace_tips)?.setTextColor(ContextCompat.getColor(it, R.color.c_00A5A8))
              view!!.findViewById<TextView>(R.id.type_people_tips)?.setTextColor(ContextCompat.getColor(it, R.color.font_808999))
              view!!.findViewById<View>(R.id.type_trace_iv)?.background = ContextCompat.getDrawable(it, R.drawable.selected_f0f9f8_r8)
              view!!.findViewById<View>(R.id.type_people_iv)?.background = ContextCompat.getDrawable(it, R.drawable.bg_f6f7fb_round_8)
          }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, so it sits in onCreate and not later in
        // the lifecycle.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        arguments?.let {
            partJobId = it.getLong("partJobId")
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_select_trace_target, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showByType()
        view.findViewById<ImageView>(R.id.type_people_check).apply {
            this.setOnClickListener {
                mType = 2
                showByType()
                // The callback fires before the trace event and dismiss, so a listener sees the
                // new type while the sheet is still showing.
                onSelected?.invoke(mType)

                // Click event for the people row. Its third argument is 1, where the trace row
                // uses 2, and remark stores mType as text, here "2".
                val data = TraceData(6002L, 1004L, 1L)
                data.businessId = partJobId
                data.remark = mType.toString()
                TraceDataUtil.traceClickEvent(data)
                dismiss()
            }
        }
        view.findViewById<ImageView>(R.id.type_trace_check).apply {
            this.setOnClickListener {
                mType = 1
                showByType()
                onSelected?.invoke(mType)
                // Click event for the trace row, with remark "1".
                val data = TraceData(6002L, 1004L, 2L)
                data.businessId = partJobId
                data.remark = mType.toString()
                TraceDataUtil.traceClickEvent(data)
                dismiss()
            }
        }

        // Closing dismisses without calling onSelected or logging a click event.
        view.findViewById<IconFontTextView>(R.id.close_btn).apply {
            this.setOnClickListener{
                dismiss()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only stores the type, with no redraw. Call it before show so that show's restyle and
     * exposure remark use the value.
     */
    fun selectType (type: Int) {
        mType = type
    }

    /**
     * Restyles and logs an exposure event before super.show. The remark holds the preset mType,
     * for example "1" after selectType(1).
     */
    override fun show(manager: FragmentManager, tag: String?) {
        showByType()
        val data = TraceData(6002L, 1004L, 1L)
        data.businessId = partJobId
        data.remark = mType.toString()
        TraceDataUtil.traceExposureEvent(data)
        super.show(manager, tag)
    }




}
