/*
 * A screen where the user sets a target applicant count and a speed-rate multiple, and the choices
 * are passed to the activity's shared view model. The count comes from an edit text or from preset
 * tags, and the multiple comes from a progress view. Each change goes to the fragment's own view
 * model, which publishes committed totals and rates on LiveData. The commit observers copy those
 * values into the activity model's speedApplyModel, rerun the modification check and request a new
 * pre-speed price for mPartJobId. initObserve must run after the view exists, because every
 * observer looks up its widgets through requireView().
 */
package com.quavalio.component.user.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.widget.BoldNumEditText
import com.quavalio.company.lib.widget.QTagFlowLayout
import com.quavalio.component.user.R
import com.quavalio.component.user.adapter.SpeedSetValueAdapter
import com.quavalio.component.user.entity.JobSpeedResp
import com.quavalio.component.user.entity.PreSpeedResp
import com.quavalio.component.user.entity.SpeedProgressAnim
import com.quavalio.component.user.entity.SpeedRate
import com.quavalio.component.user.presenter.SpeedSetApplyVM
import com.quavalio.component.user.presenter.SpeedSetVM
import com.quavalio.component.user.util.EditTextTools
import com.quavalio.component.user.widget.TimesProgressV2View
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

/**
 * 车速指定-设置人数
 */
class SpeedSetApplyV2Fragment : BaseViewModelFragment() {

    /**
     * Guards the base-config observer, so the tags and the fragment view model are set up only
     * from the first config that carries preSpeedApply; later emissions are ignored.
     */
    private var isInit = false

    /**
     * False until the first default-info emission, which seeds count and rate from the response;
     * each later emission instead reapplies the fragment view model's current values and refetches
     * the price.
     */
    private var isDefault = false

    /**
     * Read from arguments in onCreateView; if it is still 0 when edit or default info arrives, it
     * is taken from the activity model's partJobId.
     */
    var mPartJobId = 0L

    /**
     * Total from the edit info; in edit mode it is compared with the fragment view model's current
     * total to choose the count text colour.
     */
    var originTargetApplyTotal = 0

    var originApplyPrice = 0

    /**
     * Preset counts shown as tags until the base config arrives; then the list is replaced in
     * place by the config's hintAmount values.
     */
    private val listA = mutableListOf<String>("10", "20", "50", "100")

    private val maxProgress = 100

    /**
     * Set only when the host is SpeedSetV2Activity; every use goes through a safe call, so with
     * another host the activity-side observers and checks are skipped.
     */
    var activityViewModel : SpeedSetVM? = null
    private val fragmentViewModel: SpeedSetApplyVM by lazy { getViewModel(SpeedSetApplyVM::class.java) }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is SpeedSetV2Activity){
            activityViewModel = activity.viewModel
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_speed_set_people
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Read before super inflates the layout, so the id is set before onResume sends its
        // exposure events.
        arguments?.run {
            mPartJobId = getLong("partJobId")
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        TraceDataUtil.traceExposureEvent(TraceData(6002L, 1004L, 101L).apply {
            businessId = mPartJobId
        })
        TraceDataUtil.traceExposureEvent(TraceData(6002L, 1004L, 201L).apply {
            businessId = mPartJobId
        })
        TraceDataUtil.traceExposureEvent(TraceData(6002L, 1004L, 202L).apply {
            businessId = mPartJobId
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<QTagFlowLayout>(R.id.point_tfl).isRestoreAble = false
        // Initial adapter shows the preset list bound to the count field; it is replaced once the
        // base config arrives.
        requireView().findViewById<QTagFlowLayout>(R.id.point_tfl).adapter = SpeedSetValueAdapter(listA, requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count))

        EditTextTools(requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count),9, 0, object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The text goes through getOriginText before toInt because initTargetApply writes
                // it formatted with getDotStr; a null or empty field sets the total to 0. Both
                // branches then rerun checkModify.
                if (s != null && !QTStringUtils.isEmpty(s.toString())) {
                    fragmentViewModel.updateTargetApplyTotal(EditTextTools.getOriginText(s.toString()).toInt(), true)
                    checkModify()
                } else {
                    fragmentViewModel.updateTargetApplyTotal(0, true)
                    checkModify()
                }
            }

        })

        requireView().findViewById<TimesProgressV2View>(R.id.times_progress).maxSeek = maxProgress
        requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setProgressCallback { progress, isFromUser ->
            if (isFromUser) {
                fragmentViewModel.updateSpeedTimesProgress(progress, false)
            }
        }

        requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setStopTrackingCallback {
            // On release, the view model revises the progress first, then the click event records
            // the view's current progress as JSON, for example {"value":40}.
            fragmentViewModel.reviseProgress()
            TraceDataUtil.traceClickEvent(TraceData(6002L, 1004L, 202L).apply {
                businessId = mPartJobId
                remark = "{\"value\":${requireView().findViewById<TimesProgressV2View>(R.id.times_progress).currentProgress}}"
            })
        }

        requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setStopAnimCallback { progress ->
            fragmentViewModel.updateSpeedTimesProgress(progress, true)
        }
        requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setSeekBarSeekAble(true)

        initObserve()
    }

    private fun checkModify() {
        activityViewModel?.run {
            // The modification check runs only in edit mode.
            if (isEdit()) {
                checkIsModify()
            }
        }
    }

    private fun initObserve() {
        activityViewModel?.run {
            payType = 2
            speedBaseConfig.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, Observer { config ->
                config.preSpeedApply?.let { data ->
                    if (!isInit) {
                        // When the config says not to show a default, defaultApplyNumber is zeroed
                        // before initConfig, so the fragment view model sees 0 as the default.
                        if(!data.showDefault){
                            data.defaultApplyNumber = 0
                        }
                        isInit = true
                        fragmentViewModel.initConfig(config)

                        listA.clear()
                        data.hintAmount.forEach {
                            listA.add(it.toString())
                        }

                        // Rebuilds the tags from the new list with a select listener; the tag at
                        // position p logs event id 101 + p, so the third tag (position 2) logs 103
                        // with its value as remark.
                        requireView().findViewById<QTagFlowLayout>(R.id.point_tfl).adapter = SpeedSetValueAdapter(listA, requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count)).apply {
                            setOnSelectListener(object : SpeedSetValueAdapter.OnSelectListener{
                                override fun onSelected(position: Int, value: String) {
                                    TraceDataUtil.traceClickEvent(TraceData(6002L, 1004L, 101L + position).apply {
                                        businessId = partJobId
                                        remark = value
                                    })
                                }

                            })
                        }
                    }
                }
            })

            speedEditInfoLD.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, object : Observer<JobSpeedResp> {
                override fun onChanged(editData: JobSpeedResp) {

                    // In edit mode the original total is set as the hint (isHint true), so the
                    // field stays empty until the user types, while the rate is animated from the
                    // saved value.
                    originApplyPrice = editData.applyPrice
                    originTargetApplyTotal = editData.targetApplyTotal
                    initTargetApply(originTargetApplyTotal,true)
                    initRate(editData.rate)

                    if (mPartJobId == 0L) {
                        mPartJobId = partJobId
                    }
                }

            })

            speedDefaultInfoLD.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, Observer {
                if (!isDefault) {
                    isDefault = true
                    // Missing data falls back to a count of 0, which clears the field, and a rate
                    // of 0.0.
                    val num = it?.preSpeedApply?.defaultApplyNumber ?: 0
                    initTargetApply(num)

                    val speedRate = it?.applySpeedRate?.recommend ?: 0.0
                    initRate(speedRate)

                    if (mPartJobId == 0L) {
                        mPartJobId = partJobId
                    }
                }else{
                    // Later emissions reapply the current values and reset the price to an empty
                    // PreSpeedResp before fetching, so the activity's pay LiveData first receives
                    // a blank response and then the fetched one.
                    initTargetApply(fragmentViewModel.targetApplyTotal)
                    initRate(fragmentViewModel.speedRate)
                    fragmentViewModel.speedApplyPrinceLD.value = PreSpeedResp()
                    fragmentViewModel.getPreSpeed(mPartJobId)
                }
            })
        }

        fragmentViewModel.editSpeedProgressLD.observe(viewLifecycleOwner, object : Observer<SpeedProgressAnim> {
            override fun onChanged(item: SpeedProgressAnim) {
                // Three cases: if the bar is at 0 and the target end is 0, 0 is committed directly
                // without animation; if the end is negative, the bar animates and -1 is reported
                // with false; otherwise the bar animates, passing 100 as the extra argument only
                // when start is above 0.
                if (requireView().findViewById<TimesProgressV2View>(R.id.times_progress).currentProgress == 0 && item.end == 0) {
                    fragmentViewModel?.updateSpeedTimesProgress(0, true)
                } else if (item.end < 0) {
                    requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setCurrentProgressWithAnimate(item.start, item.end)
                    fragmentViewModel?.updateSpeedTimesProgress(-1, false)
                } else {
                    if (item.start > 0) requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setCurrentProgressWithAnimate(item.start, item.end, 100)
                    else  requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setCurrentProgressWithAnimate(item.start, item.end)
                }
            }
        })

        fragmentViewModel?.run {
            // A non-empty limit message shows the tip and turns the count red. An empty one hides
            // the tip; in edit mode the count turns grey if it equals the original total and dark
            // if not. Colours change only when the activity view model is present.
            peopleLimitLD?.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, Observer { msg ->
                if (!QTStringUtils.isEmpty(msg)) {
                    requireView().findViewById<TextView>(R.id.people_limit_tips).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.people_limit_tips).text = msg.toString()
                    context?.run {
                        requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count).setTextColor(ContextCompat.getColor(this, R.color.font_fa5555))
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.people_limit_tips).visibility = View.GONE
                    context?.run {
                        activityViewModel?.let { vm ->
                            if (vm.isEdit()){
                                requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count).setTextColor(ContextCompat.getColor(this,
                                    if (originTargetApplyTotal == fragmentViewModel.targetApplyTotal) R.color.c_DDE0E8 else R.color.font_172238))
                            }else{
                                requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count).setTextColor(ContextCompat.getColor(this,R.color.font_172238))
                            }
                        }

                    }
                }
            })
            // Copies applyPrice into the activity's speedApplyModel and publishes the whole
            // response on updateSpeedApplyPayLD.
            speedApplyPrinceLD.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, Observer { data ->
                data?.let { resp ->
                    activityViewModel?.run {
                        speedApplyModel?.run {
                            applyPrice = resp.applyPrice
                        }
                        updateSpeedApplyPayLD.value = resp
                    }
                }
            })

            // A committed total is stored on the activity model, checked against the original, and
            // then a new price is requested.
            commitTargetApplyTotalLD.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, Observer { total ->
                activityViewModel?.apply {
                    speedApplyModel?.targetApplyTotal = total
                }
                checkModify()
                fragmentViewModel.getPreSpeed(mPartJobId)
            })

            // Same flow as the total: store the committed rate, rerun the check and refetch the
            // price.
            commitSpeedReteLD.observe(this@SpeedSetApplyV2Fragment.viewLifecycleOwner, Observer { rate ->
                activityViewModel?.apply {
                    speedApplyModel?.rate = rate
                }
                checkModify()
                fragmentViewModel.getPreSpeed(mPartJobId)
            })
        }
        fragmentViewModel.editSpeedProgressTipsLD.observe(viewLifecycleOwner, object : Observer<CharSequence> {
            override fun onChanged(msg: CharSequence) {
                requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setTips(msg)
            }
        })

        // The progress view's coordinates are initialised from the SpeedRate the view model
        // publishes.
        fragmentViewModel.initProgressLD.observe(viewLifecycleOwner, object : Observer<SpeedRate> {
            override fun onChanged(item: SpeedRate) {
                requireView().findViewById<TimesProgressV2View>(R.id.times_progress).initCoordinate(item)
            }

        })
    }

    /**
     * The view model takes the rate first, so getInitProgressByRate can map it to a position; the
     * bar then animates from 0 to that position.
     */
    private fun initRate(recommend: Double) {
        fragmentViewModel.initRate(recommend)
        requireView().findViewById<TimesProgressV2View>(R.id.times_progress).setCurrentProgressWithAnimate(0, fragmentViewModel.getInitProgressByRate(recommend), 100)
    }

    /**
     * A value of 0 clears the text but leaves any hint. Otherwise the view model's total, not the
     * argument, is formatted with getDotStr. Setting the text triggers afterTextChanged, which
     * updates the total again and runs checkModify; setting the hint does not.
     */
    private fun initTargetApply(defaultApplyNumber: Int,isHint: Boolean=false) {
        fragmentViewModel?.initTargetApply(defaultApplyNumber)
        if (defaultApplyNumber == 0) {
            requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count).setText("")
        } else {
            if (isHint){
                requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count).hint = EditTextTools.getDotStr(fragmentViewModel?.targetApplyTotal.toString())
            }else{
                requireView().findViewById<BoldNumEditText>(R.id.user_edittext_count).setText( EditTextTools.getDotStr(fragmentViewModel?.targetApplyTotal.toString()))
            }

        }

    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
