package com.quavalio.component.user.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quavalio.company.lib.utils.ToastUtils
import com.quavalio.component.user.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Picks a speed-up's start or end: the first choice is the immediate one (type 1), the others the
 * whole hours of the next seven days (type 2). A choice the host refuses (isTimeAble) is told and
 * the dialog stays.
 */
abstract class SpeedTimeDialog : DialogFragment() {
    private var updateTime: IUpdateTime? = null

    /** The immediate choice's text. */
    abstract val immediateText: String

    /** The arguments' prefix of this dialog's time ("start" or "end"). */
    abstract val argPrefix: String

    /** Told when the host refuses the choice. */
    abstract val refusedText: String

    fun setUpdateTime(updateTime: IUpdateTime) {
        this.updateTime = updateTime
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.user_dialog_speed_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cal = Calendar.getInstance()
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val times = ArrayList<Long>()
        for (i in 1..7 * 24) {
            cal.add(Calendar.HOUR_OF_DAY, 1)
            times.add(cal.timeInMillis)
        }
        val format = SimpleDateFormat("MM月dd日EE HH:mm")
        val labels = arrayOf(immediateText) + times.map { format.format(Date(it)) }
        val picker = view.findViewById<NumberPicker>(R.id.time_picker)
        picker.minValue = 0
        picker.maxValue = labels.size - 1
        picker.displayedValues = labels
        picker.wrapSelectorWheel = false
        val args = arguments ?: Bundle()
        if (args.getInt(argPrefix + "Type", 1) == 2) {
            val time = args.getLong(argPrefix + "Time")
            val index = times.indexOfFirst { it >= time }
            picker.value = if (index < 0) times.size else index + 1
        }
        view.findViewById<TextView>(R.id.cancel_bt).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.confirm_bt).setOnClickListener {
            val type = if (picker.value == 0) 1 else 2
            val time = if (picker.value == 0) System.currentTimeMillis() else times[picker.value - 1]
            val callback = updateTime
            if (callback != null && !callback.isTimeAble(time, type)) {
                ToastUtils.showShortToast(refusedText)
                return@setOnClickListener
            }
            callback?.updateTime(time, type)
            dismiss()
        }
    }
}
