/*
 * Drives a screen where the user sets a target count, a speed rate on a progress bar, and a begin
 * and end time, then hands each committed value to the host activity's shared model. Config, edit
 * and default data arrive from SpeedSetVM; they seed SpeedSetApplyVM, whose LiveData are mirrored
 * back into the widgets. User input goes the other way: the text field, seek bar and date dialogs
 * call SpeedSetApplyVM update methods, and its commit LiveData write into speedApplyModel, re-run
 * the edit check and, for count and rate, request a new price through getPreSpeed. onAttach and
 * onCreateView must run before onViewCreated registers the observers, so that the activity model
 * and both ids are already set.
 */
package com.quavalio.component.user.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.component.user.R
import com.quavalio.component.user.adapter.SpeedSetValueAdapter
import com.quavalio.component.user.entity.SpeedTimeBean
import com.quavalio.component.user.presenter.SpeedSetApplyVM
import com.quavalio.component.user.presenter.SpeedSetVM
import com.quavalio.component.user.entity.PreSpeedResp
import com.quavalio.component.user.util.EditTextTools
import com.quavalio.component.user.widget.EndDateDialog
import com.quavalio.component.user.widget.IUpdateTime
import com.quavalio.component.user.widget.StartDateDialog
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.bean.BaseTrace
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import kotlinx.android.synthetic.main.fragment_speed_set_apply_v3.*

class SpeedSetApplyV3Fragment : BaseViewModelFragment() {


    // Quick-pick amounts shown as chips; on the first config that carries preSpeedApply they are
    // replaced by the server's hint amounts, each passed through toInt and then back to text.
    private val listA = mutableListOf("10", "20", "50", "100")
    // Upper bound of the seek bar, assigned to times_progress.maxSeek in onViewCreated.
    private val maxProgress = 100
    // Created lazily on first access, which is inside onViewCreated through the text watcher setup
    // or initObserve.
    private val fragmentViewModel by lazy {
        getViewModel(SpeedSetApplyVM::class.java)
    }
    // Set only in onAttach when the host is SpeedSetV3Activity; while it is null, every safe call
    // on it is skipped, so nothing reaches speedApplyModel.
    var activityViewModel: SpeedSetVM? = null

    // Read from arguments, where a missing key gives 0; a value of 0 is later replaced by the
    // activity's partJobId when edit or default info arrives.
    var mPartJobId: Long = 0
    var speedId: Long = 0

    //是否展开
    private var isExpand = false

    // Registers every observer with the fragment as owner; called at the end of onViewCreated so
    // the synthetic views and the listeners already exist. Pay type 2 is set on the activity model
    // before anything is observed.
    private fun initObserve() {
        activityViewModel?.setPayType(2)

        // The adapter rebuild runs once, guarded by isInit, but the edit-mode arrow and expand
        // handling below runs on every emission.
        activityViewModel?.speedBaseConfig?.observe(this) {
            val preSpeedApply = it.preSpeedApply
            if (preSpeedApply != null && !isInit) {
                isInit = true
                fragmentViewModel.initConfig(it)

                listA.clear()
                preSpeedApply.hintAmount.forEach { countTips ->
                    listA.add(countTips.toInt().toString())
                }
                // Replaces the adapter built in onViewCreated with one over the refilled listA and
                // adds a select listener for tracing.
                point_tfl.setAdapter(SpeedSetValueAdapter(listA, user_edittext_count).apply {
                    setOnSelectListener(object : SpeedSetValueAdapter.OnSelectListener {
                        override fun onSelected(index: Int, item: String) {
                            // The third id is 101 plus the chip index, so tapping the third chip
                            // (index 2) sends 103 with the chip text as remark.
                            TraceData(
                                6002L,
                                1004L,
                                101L + index
                            ).let { traceData ->
                                traceData.businessId = activityViewModel?.partJobId
                                traceData.remark = item.toString()
                                TraceDataUtil.traceClickEvent(traceData)
                            }
                        }
                    })
                })
            }
            // In edit mode the arrow is hidden and the detail section is forced open; otherwise
            // the arrow is shown and the host activity may show its guide.
            if(activityViewModel?.isEdit() == true){
                type_arrow.visibility = View.GONE
                isExpand = true
                setupExpandStyle(isExpand)
            }else{
                type_arrow.visibility = View.VISIBLE
                if (activity is SpeedSetV3Activity) {
                    (activity as SpeedSetV3Activity).tryGuide()
                }
            }
        }
        // Stores the original price and target total so the count colour can later show whether
        // the user changed it. The total is shown as a hint, not text, and null start or end types
        // default to 1 and times to 0.
        activityViewModel?.speedEditInfoLD?.observe(this) { it ->
            originApplyPrice = it.applyPrice ?: 0
            originTargetApplyTotal = it.targetApplyTotal
            initTargetApply(it.targetApplyTotal, true)
            it.rate?.let { rate ->
                initRate(rate)
            }
            initTime(
                SpeedTimeBean(it.startType ?: 1, it.startTime ?: 0),
                SpeedTimeBean(
                    it.endType ?: 1,
                    it.endTime ?: 0
                )
            )
            if (mPartJobId == 0L) {
                mPartJobId = activityViewModel?.partJobId ?: 0
            }
        }
        // The first emission seeds the fragment model from server defaults. Later emissions redraw
        // from values already held in fragmentViewModel, then clear the price and fetch it again.
        activityViewModel?.speedDefaultInfoLD?.observe(this) { configData ->
            if (!isDefault) {
                isDefault = true
                //初始化
                var initCount: Int = configData?.preSpeedApply?.defaultApplyNumber ?: 0
                initTargetApply(initCount)
                //默认进度
                initRate(configData?.applySpeedRate?.recommend ?: 0.0)
                //默认时间
                initTime(configData.client_beginTime, configData.client_endTime)
                if (mPartJobId == 0L) {
                    mPartJobId = activityViewModel?.partJobId ?: 0
                }
            } else {
                //初始化
                var initCount: Int = fragmentViewModel.targetApplyTotal
                initTargetApply(initCount)
                //默认进度
                initRate(fragmentViewModel.speedRate)
                //默认时间
                initTime(
                    fragmentViewModel.beginTime,
                    fragmentViewModel.endTime
                )

                // Publishing an empty PreSpeedResp first lets the price observer push a blank
                // price to the activity before the fresh price arrives.
                fragmentViewModel.speedApplyPrinceLD.value = PreSpeedResp()
                fragmentViewModel.getPreSpeed(mPartJobId, speedId)
            }
        }
        // Chooses how to move the bar. When both the bar and the target end are 0, progress 0 is
        // reported as committed without animating. A negative end animates and then reports -1 as
        // uncommitted. A positive start animates with 300 as the third argument, and any other
        // case plays the plain initial animation.
        fragmentViewModel.editSpeedProgressLD.observe(this) {
            if (times_progress.getCurrentProgress() == 0 && it.end == 0) {
                fragmentViewModel?.updateSpeedTimesProgress(0, true)
            } else if (it.end < 0) {
                times_progress.setCurrentProgressWithAnimate(it.start, it.end)
                fragmentViewModel?.updateSpeedTimesProgress(-1, false)
            } else if (it.start > 0) {
                times_progress.setCurrentProgressWithAnimate(it.start, it.end, 300)
            } else {
                //初始动画
                times_progress.setCurrentProgressWithAnimate(it.start, it.end)
            }
        }
        // An empty limit text hides the tip. The count colour then depends on edit mode: c_DDE0E8
        // while the total still equals originTargetApplyTotal, font_172238 otherwise. A non-empty
        // text shows the tip and turns the count orange.
        fragmentViewModel?.peopleLimitLD?.observe(this) {
            if (QTStringUtils.isEmpty(it)) {
                people_limit_tips.visibility = View.GONE
                context?.let { it1 ->
                    activityViewModel?.let { viewModel ->
                        if (viewModel.isEdit()) {
                            user_edittext_count.setTextColor(ContextCompat.getColor(it1,
                                if (originTargetApplyTotal == fragmentViewModel.targetApplyTotal) R.color.c_DDE0E8
                                else R.color.font_172238))
                        } else {
                            user_edittext_count.setTextColor(ContextCompat.getColor(it1,
                                R.color.font_172238))
                        }
                    }
                }
            } else {
                people_limit_tips.visibility = View.VISIBLE
                people_limit_tips.setText(it)
                context?.let { it1 ->
                    user_edittext_count.setTextColor(ContextCompat.getColor(it1, R.color.qts_orange_FF8000))
                }
            }
        }

        // Copies the price into speedApplyModel, with null read as 0, and republishes the whole
        // response for the activity's payment view.
        fragmentViewModel?.speedApplyPrinceLD?.observe(this) {
            if (it != null) {
                activityViewModel?.speedApplyModel?.applyPrice = it.applyPrice ?: 0
                activityViewModel?.updateSpeedApplyPayLD?.setValue(it)
            }
        }
        // Committing a total writes it to the shared model, re-checks modification and refetches
        // the price; the rate commit below follows the same three steps.
        fragmentViewModel?.commitTargetApplyTotalLD?.observe(this) {
            activityViewModel?.speedApplyModel?.targetApplyTotal = it
            checkModify()
            fragmentViewModel.getPreSpeed(mPartJobId, speedId)
        }
        fragmentViewModel?.commitSpeedReteLD?.observe(this) {
            activityViewModel?.speedApplyModel?.rate = it
            checkModify()
            fragmentViewModel.getPreSpeed(mPartJobId, speedId)
        }
        fragmentViewModel.editSpeedProgressTipsLD.observe(this) {
            times_progress.setTips(it)
        }
        fragmentViewModel.initProgressLD.observe(this) {
            times_progress.initCoordinate(it)
        }
        fragmentViewModel.startTimeLD.observe(this) {
            begin_time_tv.text = it
        }
        fragmentViewModel.endTimeLD.observe(this) {
            end_time_tv.text = it
        }
        // Time commits update the model and the modification check but do not request a new price.
        fragmentViewModel.commitBeginTimeLD.observe(this) {
            activityViewModel?.speedApplyModel?.beginTime = it
            checkModify()
        }
        fragmentViewModel.commitEndTimeLD.observe(this) {
            activityViewModel?.speedApplyModel?.endTime = it
            checkModify()
        }
    }

    // The modification check runs only in edit mode, where values are compared against the
    // originals being edited.
    private fun checkModify() {
        activityViewModel?.run {
            if (isEdit()) {
                checkIsModify()
            }
        }
    }

    // Stores the rate in the fragment model, then animates the bar from 0 to the progress derived
    // from that rate, passing 100 as the third argument.
    private fun initRate(rate: Double) {
        fragmentViewModel.initRate(rate)
        times_progress.setCurrentProgressWithAnimate(
            0,
            fragmentViewModel.getInitProgressByRate(rate),
            100
        )
    }

    // A count of 0 empties the field. Otherwise the model's total is formatted through getDotStr,
    // and hasFocus true writes it as a hint so the field's own text is left alone.
    private fun initTargetApply(initCount: Int, hasFocus: Boolean = false) {
        //默认数量
        fragmentViewModel?.initTargetApply(initCount)
        if (initCount == 0) {
            user_edittext_count.setText("")
        } else {
            if (hasFocus) {
                user_edittext_count.hint =
                    EditTextTools.getDotStr(fragmentViewModel?.targetApplyTotal.toString())
            } else {
                user_edittext_count.setText(EditTextTools.getDotStr(fragmentViewModel?.targetApplyTotal.toString()))
            }
        }
    }

    // Each non-null bean is split into time and type for the fragment model, and a null bean
    // leaves that side unchanged.
    private fun initTime(beginTime: SpeedTimeBean?, endTime: SpeedTimeBean?) {
        beginTime?.let {
            fragmentViewModel.updateBeginTime(beginTime.time, beginTime.type)
        }
        endTime?.let {
            fragmentViewModel.updateEndTime(endTime.time, endTime.type)

        }
    }

    // Becomes true after the first default-info emission, so later emissions restore from the
    // fragment model instead of the server defaults.
    private var isDefault = false
    private var isInit = false
    // Compared with the current total in the people-limit observer to colour the count in edit
    // mode.
    var originTargetApplyTotal: Int = 0
    var originApplyPrice: Int = 0
    // Showing the section replays the progress animation only when it was hidden, so reopening it
    // animates again. Both branches tag expand_bt with the same event ids; detailStatus is "0"
    // when expanded and "1" when collapsed. Collapsing also asks the host activity to scroll to
    // the top.
    private fun setupExpandStyle(isExpand: Boolean) {
        if (isExpand) {
            if (detail_set_in_expand.visibility == View.GONE) {
                times_progress.reshowProgressWithAnimate()
            }
            detail_set_in_expand.visibility = View.VISIBLE
            // While expanded, the button shows the collapse label and an up triangle; the else
            // branch sets the expand label and a down triangle.
            expand_bt.text = "收起"
            expand_bt_arrow.text = getString(R.string.if_up_triangle)
            TrackerCompact.trackerTag(
                expand_bt,
                EventEntityCompat.buildEvent(
                    "3872", "831122180000", trace = BaseTrace().apply {
                        distinctFields = hashMapOf<String, Any>(
                            "partJobId" to "$mPartJobId",
                            "speedId" to "$speedId",
                            "detailStatus" to "0"
                        )
                    }
                )
            )

        } else {
            detail_set_in_expand.visibility = View.GONE
            expand_bt.text = "展开"
            expand_bt_arrow.text = getString(R.string.if_down_triangle)
            TrackerCompact.trackerTag(
                expand_bt,
                EventEntityCompat.buildEvent(
                    "3872", "831122180000", trace = BaseTrace().apply {
                        distinctFields = hashMapOf<String, Any>(
                            "partJobId" to "$mPartJobId",
                            "speedId" to "$speedId",
                            "detailStatus" to "1"
                        )
                    }
                )
            )
            if (activity != null && activity is SpeedSetV3Activity) {
                (activity as SpeedSetV3Activity).gotoTop()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_speed_set_apply_v3
    }

    // Takes the activity's view model before any view exists; other hosts leave activityViewModel
    // null.
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is SpeedSetV3Activity) {
            activityViewModel = activity.viewModel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Ids are read before the view is inflated, so the tracking tags and price requests made
        // later already see them.
        arguments?.apply {
            mPartJobId = getLong("partJobId")
            speedId = getLong("speedId")
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial adapter uses the built-in quick-pick amounts until the server config
        // replaces it.
        point_tfl.setRestoreAble(false)
        //快捷设置
        point_tfl.setAdapter(SpeedSetValueAdapter(listA, user_edittext_count))
        //输入框
        EditTextTools(user_edittext_count, 9, 0, object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field counts as 0. Otherwise the formatting is stripped with getOriginText,
            // the rest is parsed with toInt and sent as a committed total, and the modification
            // check runs in both cases.
            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && !QTStringUtils.isEmpty(editable.toString())) {
                    fragmentViewModel?.let {
                        val targetApply =
                            EditTextTools.getOriginText(editable.toString()).toInt()
                        fragmentViewModel.updateTargetApplyTotal(targetApply, true)
                    }
                    checkModify()
                } else {
                    fragmentViewModel?.let {
                        fragmentViewModel.updateTargetApplyTotal(0, true)
                    }
                    checkModify()
                }
            }
        })
        //进度条
        times_progress.maxSeek = maxProgress

        // Only drags by the user are forwarded, as uncommitted progress; progress changes made in
        // code are ignored here.
        times_progress.setProgressCallback { progress, fromUser ->
            if (fromUser) {
                fragmentViewModel?.updateSpeedTimesProgress(progress, false)
            }
        }
        // On release the model corrects the progress, and a click is traced with the raw progress
        // as JSON, for example {"value":40} for 40.
        times_progress.setStopTrackingCallback { progress ->
            fragmentViewModel.reviseProgress()

            TraceData(
                6002L,
                1004L,
                202L
            ).apply {
                businessId = mPartJobId
                remark = "{\"value\":${progress}}"
            }.also {
                TraceDataUtil.traceClickEvent(it)
            }
        }
        // When an animation ends, its final progress is reported as committed.
        times_progress.setStopAnimCallback { progress ->
            fragmentViewModel?.updateSpeedTimesProgress(progress, true)
        }
        times_progress.setSeekBarSeekAble(true)
        expand_bt.setOnClickListener {
            isExpand = !isExpand
            setupExpandStyle(isExpand)
        }
        // Applies the starting collapsed state, which also tags expand_bt and asks the host to
        // scroll to the top.
        setupExpandStyle(isExpand)
        // The start dialog gets both current times and the edit flag in its arguments. Picks are
        // checked through isBeginTimeAble and applied through updateBeginTime, which refreshes the
        // label via startTimeLD.
        begin_time_tv.setOnClickListener {
            fragmentManager?.let { fragmentManager ->
                StartDateDialog().apply {
                    val bundle = Bundle()
                    bundle.putLong("startTime", fragmentViewModel.beginTime.time)
                    bundle.putInt("startType", fragmentViewModel.beginTime.type)

                    bundle.putLong("endTime", fragmentViewModel.endTime.time)
                    bundle.putInt("endType", fragmentViewModel.endTime.type)
                    bundle.putBoolean("isEdit", activityViewModel?.isEdit() ?: false)
                    arguments = bundle
                }.also { timeDialog ->
                    timeDialog.setUpdateTime(object : IUpdateTime {
                        override fun updateTime(time: Long, type: Int) {
                            fragmentViewModel.updateBeginTime(time, type)
                        }

                        override fun isTimeAble(time: Long, type: Int): Boolean {
                            return fragmentViewModel.isBeginTimeAble(time, type)
                        }
                    })
                    timeDialog.show(fragmentManager, "begin_time_tv")
                }
            }
        }
        // The end dialog mirrors the start dialog but gets no edit flag, and checks and applies
        // picks through the end-time methods.
        end_time_tv.setOnClickListener {
            fragmentManager?.let { fragmentManager ->
                EndDateDialog().apply {
                    val bundle = Bundle()
                    bundle.putLong("startTime", fragmentViewModel.beginTime.time)
                    bundle.putInt("startType", fragmentViewModel.beginTime.type)

                    bundle.putLong("endTime", fragmentViewModel.endTime.time)
                    bundle.putInt("endType", fragmentViewModel.endTime.type)
                    arguments = bundle
                }.also { timeDialog ->
                    timeDialog.setUpdateTime(object : IUpdateTime {
                        override fun updateTime(time: Long, type: Int) {
                            fragmentViewModel.updateEndTime(time, type)
                        }

                        override fun isTimeAble(time: Long, type: Int): Boolean {
                            return fragmentViewModel.isEndTimeAble(time, type)
                        }
                    })
                    timeDialog.show(fragmentManager, "end_time_tv")
                }
            }
        }
        // Observers are registered last, so any data already held by the activity model is drawn
        // onto views whose listeners are in place.
        initObserve()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
