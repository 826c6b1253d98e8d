/*
 * Edits the target page views and the start and end times of a speed-up. It sits between its own
 * SpeedSetPVVM and the SpeedSetVM of the host SpeedSetV3Activity. The input field and the time
 * dialogs feed the fragment model, whose commit LiveData copy the values into the activity model.
 * Each committed target also calls getPreSpeed, whose price is pushed on to updateSpeedPrePayLD.
 * Values flow back from the activity model through its base config, edit info and default info.
 * Subclasses replace the time callbacks, the default target and the config handling.
 */
package com.quavalio.component.user.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.component.user.R
import com.quavalio.component.user.entity.SpeedSetConfig
import com.quavalio.component.user.entity.SpeedTimeBean
import com.quavalio.component.user.presenter.SpeedSetPVVM
import com.quavalio.component.user.presenter.SpeedSetVM
import com.quavalio.component.user.util.EditTextTools
import com.quavalio.component.user.widget.EndDateDialog
import com.quavalio.component.user.widget.IUpdateTime
import com.quavalio.component.user.widget.StartDateDialog
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

/**
 * 曝光（PV）加速设置: the target PV, start and end of the speed-up; each committed target asks the
 * price, which goes to the screen's pay button (SpeedSetVM.updateSpeedPrePayLD).
 */
open class SpeedSetPVV3Fragment : BaseViewModelFragment() {

    /**
     * Created on first use; initObserve is the first place that needs it.
     */
    val fragmentViewModel by lazy { getViewModel(SpeedSetPVVM::class.java) }
    /**
     * This stays null when the host is not a SpeedSetV3Activity. Every use is null-safe, so the
     * fragment then only keeps its values in its own model.
     */
    var activityViewModel: SpeedSetVM? = null
    var mPartJobId: Long = 0
    var speedId: Long = 0
    /**
     * The first default info fills in the defaults. Later ones, when the view is rebuilt, restore
     * what the fragment model already holds.
     */
    private var isDefault = false

    override fun getLayoutId(): Int {
        return R.layout.user_speed_set_pv_fragment
    }

    /**
     * The activity model is taken here, before any view exists, so initObserve can find it.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is SpeedSetV3Activity) {
            activityViewModel = activity.viewModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Missing arguments leave both ids at 0, because Bundle.getLong returns 0 for an absent
        // key.
        arguments?.apply {
            mPartJobId = getLong("partJobId")
            speedId = getLong("speedId")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    open fun beginTimeCallback(): IUpdateTime = SpeedSetPVV3BeginTimeCallback(this)

    open fun endTimeCallback(): IUpdateTime = SpeedSetPVV3EndTimeCallback(this)

    /** The config arrived: the online part adds its quick picks here. */
    open fun onConfig(config: SpeedSetConfig) {}

    /** The default target of a new speed-up. */
    open fun defaultPv(config: SpeedSetConfig): Long = config.preSpeedPv?.defaultPv ?: 0

    /**
     * The view is looked up on every call, so this works only while the view exists; requireView
     * throws otherwise.
     */
    fun pvInput(): EditText = requireView().findViewById(R.id.user_edittext_count)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The input takes at most 9 integer digits and no decimals, with thousands commas. The
        // watcher below only sees text after EditTextTools has finished reformatting it.
        EditTextTools(pvInput(), 9, 0, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The commas are stripped before parsing, so "12,000" becomes 12000, and empty
                // text gives 0. Nine digits always fit in a Long.
                val pv = if (s != null && !QTStringUtils.isEmpty(s.toString())) EditTextTools.getOriginText(s.toString()).toLong() else 0L
                // true marks typed input, as opposed to the false passed for the edit info below.
                fragmentViewModel.updatePv(pv, true)
            }
        })
        view.findViewById<TextView>(R.id.begin_time_tv).setOnClickListener {
            showTimeDialog(StartDateDialog().also { it.setUpdateTime(beginTimeCallback()) }, "begin_time_tv")
        }
        view.findViewById<TextView>(R.id.end_time_tv).setOnClickListener {
            showTimeDialog(EndDateDialog().also { it.setUpdateTime(endTimeCallback()) }, "end_time_tv")
        }
        initObserve()
    }

    /**
     * Each dialog receives both current times with their types and the edit state, read from the
     * fragment model at the moment it opens.
     */
    private fun showTimeDialog(dialog: androidx.fragment.app.DialogFragment, tag: String) {
        dialog.arguments = Bundle().apply {
            putLong("startTime", fragmentViewModel.beginTime.time)
            putInt("startType", fragmentViewModel.beginTime.type)
            putLong("endTime", fragmentViewModel.endTime.time)
            putInt("endType", fragmentViewModel.endTime.type)
            putBoolean("isEdit", activityViewModel?.isEdit() ?: false)
        }
        dialog.show(parentFragmentManager, tag)
    }

    private fun initTime(beginTime: SpeedTimeBean?, endTime: SpeedTimeBean?) {
        beginTime?.let { fragmentViewModel.updateBeginTime(it.time, it.type) }
        endTime?.let { fragmentViewModel.updateEndTime(it.time, it.type) }
    }

    private fun initObserve() {
        // The pay type is set before any observer is registered, on every view creation.
        activityViewModel?.setPayType(1)
        activityViewModel?.speedBaseConfig?.observe(viewLifecycleOwner) { onConfig(it) }
        // Editing: the current target is the hint, the input stays empty until changed.
        activityViewModel?.speedEditInfoLD?.observe(viewLifecycleOwner) {
            // Editing sets the target without typing it: 12000 shows as the hint "12,000", and
            // since the text does not change, no afterTextChanged fires.
            fragmentViewModel.updatePv(it.targetPvTotal, false)
            pvInput().hint = EditTextTools.getDotStr(it.targetPvTotal.toString())
            initTime(SpeedTimeBean(it.startType, it.startTime), SpeedTimeBean(it.endType, it.endTime))
        }
        activityViewModel?.speedDefaultInfoLD?.observe(viewLifecycleOwner) { config ->
            if (!isDefault) {
                isDefault = true
                val pv = defaultPv(config)
                // setText runs through EditTextTools, which formats the text and then calls
                // updatePv(pv, true). That commits the default just like typing would. A default
                // of 0 or less leaves the field empty.
                if (pv > 0) pvInput().setText(pv.toString())
                initTime(config.client_beginTime, config.client_endTime)
            } else {
                // The part is shown again: what it held goes back into its new views.
                val pv = fragmentViewModel.targetPvTotal
                initTime(fragmentViewModel.beginTime, fragmentViewModel.endTime)
                // With no target held, nothing would trigger the watcher, so the price is
                // requested directly.
                if (pv > 0) pvInput().setText(pv.toString()) else fragmentViewModel.getPreSpeed(mPartJobId, speedId)
            }
        }
        // A committed target goes into both fields of the activity model. In edit mode the
        // activity then checks for changes, and the price is requested for the new target.
        fragmentViewModel.commitPvLD.observe(viewLifecycleOwner) {
            activityViewModel?.let { vm ->
                vm.speedPVModel.targetPvTotal = it
                vm.targetPvTotal = it
                if (vm.isEdit()) vm.checkIsModify()
            }
            fragmentViewModel.getPreSpeed(mPartJobId, speedId)
        }
        fragmentViewModel.speedPvPrinceLD.observe(viewLifecycleOwner) {
            // The price passes through unchanged to the activity's pay-button LiveData.
            activityViewModel?.updateSpeedPrePayLD?.value = it
        }
        fragmentViewModel.commitBeginTimeLD.observe(viewLifecycleOwner) {
            activityViewModel?.updateBeginTime(it.time, it.type)
        }
        fragmentViewModel.commitEndTimeLD.observe(viewLifecycleOwner) {
            activityViewModel?.updateEndTime(it.time, it.type)
        }
        fragmentViewModel.startTimeLD.observe(viewLifecycleOwner) {
            // The fragment model hands over the begin time already as text.
            requireView().findViewById<TextView>(R.id.begin_time_tv).text = it
        }
        fragmentViewModel.endTimeLD.observe(viewLifecycleOwner) {
            requireView().findViewById<TextView>(R.id.end_time_tv).text = it
        }
    }
}
