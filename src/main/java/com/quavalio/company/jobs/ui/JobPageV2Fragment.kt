/*
 * Shows a paged, pull-to-refresh list of job postings and turns each card action into a
 * JobPageV2ViewModel call, a dialog or a popup. Setup order matters: onViewCreated runs initView,
 * which builds the adapter, the JobPageV2Transform and the listeners, and only then does
 * onActivityCreated run dataObserver, which uses that transform. Requests go out through
 * requestRefresh (page 1, merged data) or requestList (load more). Results come back through
 * jobsListEntityLiveData into resolveListData, which fills the list or shows the guide or empty
 * state. The fields publishType and hasShowInviteView carry state from a user action to a later
 * LiveData callback.
 */
package com.quavalio.company.jobs.ui

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.alibaba.fastjson.JSON
import com.quavalio.company.jobs.JobsConstant
import com.quavalio.company.jobs.R
import com.quavalio.company.jobs.dialog.GroupSendingJobPauseTipsDialog
import com.quavalio.company.jobs.dialog.JobsItemMoreFunctionPopupWindow
import com.quavalio.company.jobs.dialog.JobsPageChoiceTypePopupWindow
import com.quavalio.company.jobs.dialog.PointCardGiftDialog
import com.quavalio.company.jobs.dialog.PublishDialogUtils
import com.quavalio.company.jobs.dialog.RejectReasonDialog
import com.quavalio.company.jobs.entity.DoubleAlertData
import com.quavalio.company.jobs.entity.MixJobListV2Entity
import com.quavalio.company.jobs.entity.SingleAlertData
import com.quavalio.company.jobs.manager.model.RejectReason
import com.quavalio.company.jobs.transform.JobPageV2Transform
import com.quavalio.company.jobs.util.JobPageItemUtil
import com.quavalio.company.jobs.util.JobPageV2Helper
import com.quavalio.company.jobs.vm.JobPageV2ViewModel
import com.quavalio.company.jobs.vm.JobPauseInfo
import com.quavalio.company.jobs.widget.JobStatisticalView
import com.quavalio.company.lib.bean.JobsEntity
import com.quavalio.company.lib.bean.TrackTipShowInfo
import com.quavalio.company.lib.config.ConfigManager
import com.quavalio.company.lib.event.GiftEffectEvent
import com.quavalio.company.lib.event.JobTopEvent
import com.quavalio.company.lib.event.MainEntranceViewVisibilityEvent
import com.quavalio.company.lib.event.PointStrategyAEvent
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent
import com.quavalio.company.lib.event.PushSwitchEvent
import com.quavalio.company.lib.event.ResumeTabEvent
import com.quavalio.company.lib.event.SwitchTabEvent
import com.quavalio.company.lib.event.TipsSwitchEvent
import com.quavalio.company.lib.event.WeChatSwitchEvent
import com.quavalio.company.lib.retrofitmanager.QuanovanHost
import com.quavalio.company.lib.utils.AppSwitchManager
import com.quavalio.company.lib.utils.MemberUtils
import com.quavalio.company.lib.utils.QTStringUtils
import com.quavalio.company.lib.utils.WechatSwitchManager
import com.quavalio.company.lib.vm.CommonMainVM
import com.obdatix.common.commonwidget.IconFontMixView
import com.selbevan.qpermission.widget.IconFontTextView
import com.quavalio.company.lib.widget.NoJobGuidePage
import com.quavalio.company.lib.widget.dialog.ChargeRecruitCountDialog
import com.quavalio.company.lib.widget.dialog.PointStrategyADialog
import com.quavalio.company.lib.widget.dialog.QtsNormalColumnTopImageDialog
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.listener.LoadMoreListener
import tracker.event.core.TrackerCore
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.quavalio.company.lib.utils.RxBus
import com.obdatix.common.util.ImmersedHelper
import com.obdatix.common.util.QTDateUtils
import com.obdatix.common.util.QTListUtils
import com.obdatix.common.util.ScreenUtil
import com.quavalio.company.lib.utils.PreferenceHolder
import com.obdatix.common.util.ToastUtils
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import com.obdatix.lib.qtsrouterapi.route.util.JumpUtil
import io.reactivex.disposables.Disposable

/**
 * Handles clicks on the two header views itself; members that touch views are usable only between
 * onViewCreated and onDestroyView.
 */
class JobPageV2Fragment : BaseViewModelFragment(), View.OnClickListener {
    /**
     * Holds the RxBus subscription made in dataObserver; it is disposed in onDestroyView so bus
     * events stop reaching a destroyed view.
     */
    private var disposable: Disposable? = null
    /**
     * Trace point for the invite banner's close button; it shares module and page ids with
     * tdInvite and differs only in position id, so both are sent together on exposure but
     * separately on click.
     */
    private val tdInviteClose by lazy {
        TraceData.obtain().setModuleId(1106).setPageId(1001).setPositionId(1)
    }
    private val tdInvite by lazy {
        TraceData.obtain().setModuleId(1106).setPageId(1001).setPositionId(2)
    }

    /**
     * Exposes the guide page, which showGuideView creates on the first empty result and
     * onDestroyView clears.
     */
    fun getNoJobView(): NoJobGuidePage? = noJobView

    fun setNoJobView(noJobView: NoJobGuidePage?) {
        this.noJobView = noJobView
    }

    private var noJobView: NoJobGuidePage? = null
    /**
     * Activity-scoped view model shared with other fragments of the same activity; it supplies the
     * track-tip info observed in dataObserver and is asked to reload it each time this page
     * becomes visible.
     */
    private val commonMainVM: CommonMainVM? by lazy {
        activity?.run {
            ViewModelProviders.of(this).get(CommonMainVM::class.java)
        }
    }

    /**
     * Builds and hides the statistics view from statisticalLD data.
     */
    private val jobPageV2Helper: JobPageV2Helper by lazy {
        JobPageV2Helper(this)
    }

    private var choiceTypePopupWindow: JobsPageChoiceTypePopupWindow? = null
    private var jobsItemMoreFunctionPopupWindow: JobsItemMoreFunctionPopupWindow? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Created on first access and needs an attached context; the same adapter instance is handed
     * to JobPageV2Transform in initView, and both this fragment and the transform work on it.
     */
    private val mAdapter by lazy {
        CommonMuliteAdapter(context!!)
    }

    /**
     * Assigned in initView; dataObserver and onDestroyView use it, so they must run after
     * onViewCreated or a lateinit exception is thrown.
     */
    private lateinit var transform: JobPageV2Transform

    /**
     * Tells the edit screen which publish mode to open in. Callers set it before doCheckModifyJob,
     * and the modifyJobLiveData observer reads it when the result arrives. For example, the reject
     * dialog sets rejectPublish, so the edit page receives that ordinal as a string.
     */
    private var publishType: Int = JobsConstant.PublishType.modify.ordinal

    val viewModel: JobPageV2ViewModel by lazy {
        getViewModel(JobPageV2ViewModel::class.java)
    }

    /**
     * Trace points sent on page exposure and on header clicks; traceTypeChoice's remark is
     * overwritten with the current status before each send.
     */
    private val traceExclusiveService = TraceData(1106, 1001, 2)
    private var traceTypeChoice = EventEntityCompat.buildEvent("", "QTS107014730000")
    private var traceSearch = EventEntityCompat.buildEvent("", "QTS107014740000")
    private val traceFootMember = TraceData(1106, 1001, 7)
    /**
     * Reused for every single-button dialog; its positionThi is rewritten from the dialog's type
     * before both the exposure event and the click event.
     */
    private val traceSingleDialog = TraceData(1106, 1002, 0)


    private var rejectReasonDialog: RejectReasonDialog? = null

    private var chargeRecruitCountDialog: ChargeRecruitCountDialog? = null

    private var pointCardGiftDialog: PointCardGiftDialog? = null

    private fun dataObserver() {
        // Every list result updates the list first; the recruiting header is recomputed only when
        // the view model reports the first page.
        viewModel.jobsListEntityLiveData.observe(viewLifecycleOwner, Observer {
            resolveListData(it)
            if (viewModel.isFirstPage()) {
                showRefreshHeader()
            }
        })
        viewModel.checkMemberRightResultLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { it1 ->
                when (it1.type) {
                    0 -> {//开启成功
                        RxBus.getInstance().post(PublishJobFinishRefreshEvent().apply { status = true })
                        requestRefresh()
                        ToastUtils.shortToast("开启成功")
                        if (it1.client_startSpeed) {
                            activity?.let {
                                it.supportFragmentManager?.let {
                                    PointStrategyADialog().apply {
                                        arguments = Bundle().apply {
                                            putInt("count", it1.client_pointCardNumber)
                                            putInt("partJobId", it1.client_partJobId)
                                        }
                                    }.show(it, "PointStrategyADialog")
                                }
                            }
                        }
                    }
                    else -> {
                        // Copies the numeric client id into the string partJobId only when the
                        // string is empty and the number is positive; for example,
                        // client_partJobId 0 leaves it empty.
                        if (it1.client_partJobId > 0 && TextUtils.isEmpty(it1.partJobId)) {
                            it1.partJobId = it1.client_partJobId.toString()
                        }
                        PublishDialogUtils.showDialog(activity, 1012, it1)
                    }
                }
            }
        })
        viewModel.querySpeedStatusLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                JumpUtil.jump(context, it)
            }
        })
        viewModel.modifyJobLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Opens the edit screen with the whole job serialized by fastjson. Every extra is
                // passed as a string, including publishType, which is the ordinal set by whichever
                // action started the check.
                JumpUtil.jumpPage(context, "PUBLISH_EDIT_MAIN", Bundle().apply {
                    putString("leafNodeId", it.leafNodeId.toString())
                    putString("jobsDetailResp", JSON.toJSONString(it))
                    putString("partJobId", it.partJobId.toString())
                    putString("publishType", publishType.toString())
                    putString("chooseMode", it.mode.toString())
                })
            }
        })
        viewModel.rejectReasonLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                showRejectReasonDialog(it)
            }
        })
        viewModel.refreshLiveData.observe(viewLifecycleOwner, Observer {
            requestRefresh()
        })
        viewModel.showSingleAlertDialogLiveData.observe(viewLifecycleOwner, Observer {
            // showSingleAlertDialog needs non-null data, so a null value posted here throws.
            showSingleAlertDialog(it!!)
        })
        viewModel.noRefreshCountLD.observe(viewLifecycleOwner, Observer {
            // Any emission, whatever its value, sends the user to buy refreshes.
            MemberUtils.jumpToBuyRefresh(true)
        })
        viewModel.refreshAnimStartLiveData.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Runs the refresh animation on the list view; when it ends, the transform calls
                // refreshAnimEnd, which reloads the list.
                transform.startRefreshAnim(requireView().findViewById(R.id.jobs_rv), it)
            }
        })
        viewModel.invitationInfoLD.observe(viewLifecycleOwner, Observer {
            // Only triggers a check: ensureInviteViewState reads the value itself and shows the
            // banner at most once per view.
            ensureInviteViewState()
        })
        viewModel.pointCardGiveLD.observe(viewLifecycleOwner, Observer {
            // Hides the point-card entry first, then either finds the target button and shows the
            // gift popup or toasts the server message.
            it?.let { entity ->
                transform.hidPointCardView()
                if (entity.status) {
                    //显示礼物图标
                    findPointShowLocationAndShow()
                } else {
                    ToastUtils.shortToast(entity.message)
                }
            }
        })
        viewModel.statisticalLD.observe(viewLifecycleOwner, Observer {
            jobPageV2Helper.buildDataStatisticalView(it)
        })
        viewModel.refreshInfoLD.observe(viewLifecycleOwner, Observer {
            view?.findViewById<JobStatisticalView>(R.id.job_statistical_view)?.bindData(it)

        })
        commonMainVM?.trackTipInfoLD?.observe(viewLifecycleOwner, Observer {
            transform.setPushViewTrackTipsInfo(TrackTipShowInfo(it.canShow, it.hasApply, false))
        })

        viewModel.jobGroupSendLD.observe(viewLifecycleOwner, Observer {
            // Emitted after checkGroupSendAndPause; a null value is ignored.
            if (it != null) {
               groupSendJobPauseTips(it)
            }
        })
        // A single subscription, bound to this fragment, covers six event types, and each type has
        // its own branch in the when below.
        disposable = RxBus.getInstance().toObservable(this, GiftEffectEvent::class.java, PushSwitchEvent::class.java,
                WeChatSwitchEvent::class.java, JobTopEvent::class.java, PointStrategyAEvent::class.java,
                TipsSwitchEvent::class.java)!!
            .subscribe { t ->
                when (t) {
                    is GiftEffectEvent -> {
                        requestRefresh()
                    }
                    is PushSwitchEvent -> {//推送开关是否开启
                        transform.setPushViewTipsVisibility(t.isOn)
                    }
                    is WeChatSwitchEvent -> {//微信开关是否开启
                        transform.setWechatViewTipsVisibility(t.isOn)
                    }
                    is TipsSwitchEvent -> {//提示开关变化
                        transform.setTipsVisibility()
                    }
                    is JobTopEvent -> {//滚动到第一位
                        gotoTop()
                    }
                    is PointStrategyAEvent -> {
                        // Reuses the acceleration status query; its result is opened by the
                        // querySpeedStatusLiveData observer through JumpUtil.
                        viewModel.doQuerySpeedStatus(t.partJobId.toString())
                    }
                }
            }
        // Applies the current switch states once, because the bus events above only report later
        // changes.
        transform.setPushViewTipsVisibility(AppSwitchManager.instance.isOn())
        transform.setWechatViewTipsVisibility(WechatSwitchManager.instance.isOn())
    }

    /**
     * 所有群发暂停职位暂停提示
     *
     * @param pauseJob 暂停职位
     */
    private fun groupSendJobPauseTips(pauseJob: JobPauseInfo) {
        // Returns without pausing when the fragment is detached.
        val activity = activity ?: return
        val groupSendEntity = pauseJob.groupSendEntity
        // When a group send is using the job, the tips dialog comes first and pausing continues
        // only from its listener; otherwise the refresh check runs at once.
        if (groupSendEntity?.usingFlag == true) {
            GroupSendingJobPauseTipsDialog(activity)
                .bindData(pauseJob.job?.jobId?.toString())
                .bindListener {
                    pauseJobRefreshCheck(pauseJob.job)
                }
                .show()

        } else {
            pauseJobRefreshCheck(pauseJob.job)
        }
    }

    private fun ensureInviteViewState() {
        // hasShowInviteView makes this one-shot per view: once the banner has been shown, or was
        // already dismissed today (set in initView), later invitation results do nothing.
        if (hasShowInviteView) return
        if (viewModel.invitationInfoLD.value?.leadFlag == true) {
            hasShowInviteView = true
            view?.findViewById<View>(R.id.invite_view)?.visibility = View.VISIBLE
            TraceDataUtil.traceExposureEvent(tdInvite)
            TraceDataUtil.traceExposureEvent(tdInviteClose)
            // Asks the main screen to hide its entrance view while the banner is up; both banner
            // buttons post true to show it again.
            RxBus.getInstance().post(MainEntranceViewVisibilityEvent(false))
        }
    }

    private fun initInviteView(rootView: View) {
        rootView.findViewById<View>(R.id.invite_view).findViewById<IconFontTextView>(R.id.if_close).setOnClickListener {
            rootView.findViewById<View>(R.id.invite_view).visibility = View.GONE
            // Stores today's date so that initView on the same day marks the banner as already
            // shown and skips it.
            PreferenceHolder.putString("invite_dialog_time", QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2))
            TraceDataUtil.traceClickEvent(tdInviteClose)
            RxBus.getInstance().post(MainEntranceViewVisibilityEvent(true))
        }
        rootView.findViewById<View>(R.id.invite_view).findViewById<LinearLayout>(R.id.fl_invite).setOnClickListener {
            // Switches the main tabs through events, then hides the banner and stores today's
            // date, the same as the close button does.
            RxBus.getInstance().post(SwitchTabEvent().apply { position = 0 })
            RxBus.getInstance().post(ResumeTabEvent(1))
            rootView.findViewById<View>(R.id.invite_view).visibility = View.GONE
            PreferenceHolder.putString("invite_dialog_time", QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2))
            TraceDataUtil.traceClickEvent(tdInvite)
            RxBus.getInstance().post(MainEntranceViewVisibilityEvent(true))
        }

        // Both texts come from remote config, with the given strings as fallbacks.
        rootView.findViewById<View>(R.id.invite_view).findViewById<TextView>(R.id.content_tv).text = ConfigManager.getValue("quarterAlertTipContent", "附近多位求职者看了您的职位").toString()
        rootView.findViewById<View>(R.id.invite_view).findViewById<TextView>(R.id.action_btn).text = ConfigManager.getValue("quarterAlertActionContent", "主动沟通，加速招人").toString()
    }

    /**
     * Each entity with refreshCode 2 sends its own invitationInfo request, so two refreshing jobs
     * send two requests; nothing is sent once the banner has been shown.
     */
    private fun ensureInvite(entities: MutableList<JobsEntity.JobResult>) {
        if (hasShowInviteView) return
        entities.forEach {
            if (it.refreshCode == 2) {
                viewModel.invitationInfo()
            }
        }
    }

    private fun findPointShowLocationAndShow() {
        // Posted with a 400 ms delay so the lookup runs after the list has had time to lay out; it
        // only looks for the gift button on the first list entry.
        requireView().findViewById<RecyclerView>(R.id.jobs_rv)?.postDelayed({
            var firstItemViewIndex = 0
            // firstItemViewIndex counts the entries scanned so far. A match at index 0 tries its
            // holder; a match further down breaks out, and a toast is then shown in place of the
            // popup. Example: entries [job, job with gift button] break at index 1 with a count of
            // 1, so the toast appears.
            for ((index, templateData) in mAdapter.datas.withIndex()) {
                if (templateData.template == 0
                    && templateData.data is JobsEntity.JobResult) {
                    val data = templateData.data as JobsEntity.JobResult
                    if (JobPageItemUtil.isPointCardGiftShowButton(data.buttonType)) {
                        if (firstItemViewIndex > 0) {
                            break
                        } else {
                            //显示点卡图标
                            requireView().findViewById<RecyclerView>(R.id.jobs_rv)?.let {
                                // The holder is looked up at index + 1, one past the data index;
                                // findViewHolderForAdapterPosition returns null when that position
                                // is not laid out, and the popup is then skipped.
                                val holder = it.findViewHolderForAdapterPosition(index + 1)
                                holder?.itemView?.let { it1 ->
                                    val targetLocationView = it1.findViewById<IconFontMixView>(R.id.jobs_item_major_function_tv)
                                    // Shows the popup only if the button is at least partly on
                                    // screen; its screen position and measured size tell the
                                    // dialog where to point.
                                    if (targetLocationView?.getLocalVisibleRect(Rect()) == true) {
                                        val targetLocation = IntArray(2)
                                        targetLocationView.getLocationOnScreen(targetLocation)
                                        val targetSize = IntArray(2)
                                        targetSize[0] = targetLocationView.measuredWidth
                                        targetSize[1] = targetLocationView.measuredHeight

                                        val templateData1 = templateData.data as JobsEntity.JobResult
                                        showPointCardGiftDialog(targetLocation, targetSize, templateData1.partJobId)
                                        return@postDelayed
                                    }
                                }
                            }
                        }
                    }
                }
                firstItemViewIndex++
            }
            // Reached when at least one entry was scanned but no visible target was found; an
            // empty list shows nothing.
            if (firstItemViewIndex > 0) {
                ToastUtils.shortToast(viewModel.pointCardGiveLD.value?.message)
            }
        }, 400)

    }

    /**
     * The dialog is built once and reused; tapping its target area requests the point-card gift
     * again.
     */
    private fun showPointCardGiftDialog(targetLocation: IntArray, targetSize: IntArray, partJobId: Int) {
        if (pointCardGiftDialog == null) {
            pointCardGiftDialog = PointCardGiftDialog(context!!).apply {
                setTargetLocationClickListener(object : PointCardGiftDialog.TargetLocationClickListener {
                    override fun onClick(widget: View) {
                        viewModel.doPointCardGive()

                    }
                })
            }
        }
        pointCardGiftDialog?.setData(viewModel.pointCardGiveLD.value?.message ?: "")
        // A PopupWindow needs a live activity and an attached root with a window token, otherwise
        // showing it throws; when these are missing, nothing is shown.
        if (pointCardGiftDialog != null && activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && requireView().findViewById<ConstraintLayout>(R.id.ll_root).windowToken != null) {
            pointCardGiftDialog?.let {
                it.setTargetLocation(targetLocation, targetSize)
            }
            pointCardGiftDialog?.showAtLocation(requireView().findViewById<ConstraintLayout>(R.id.ll_root), Gravity.CENTER, 0, 0)
        }
    }

    private fun pauseJobRefreshCheck(data: JobsEntity.JobResult?) {
        // A job that is still refreshing (refreshCode 2) asks for confirmation first. Otherwise
        // pausing is requested directly, and a null job is sent with an empty id.
        if (data != null && data.refreshCode == 2) {
            showRefreshWarningDialog(data.partJobId.toString())
        } else {
            viewModel.doPauseRecruit(data?.partJobId?.toString() ?: "")
        }

    }

    private fun resolveListData(it: MixJobListV2Entity?) {
        // Stops the pull-to-refresh spinner for both outcomes.
        requireView().findViewById<SwipeRefreshLayout>(R.id.jobs_srl).isRefreshing = false
        // A non-empty page updates the list and the load-more state, plus the statistics on the
        // first page. An empty page matters only on page 1, where status 0 shows the guide and any
        // other status shows the empty hint.
        if (it?.jobsEntity != null && it?.jobsEntity?.results != null && it?.jobsEntity?.results!!.isNotEmpty()) {
            if (viewModel.isFirstPage()) {
                viewModel.getDataStatistical()//刷新统计信息
                viewModel.getMemberCount()//刷新会员信息统计
            }
            showGuideView(false)
            // The second argument tells the transform whether this is page 1.
            transform.setJobList(it.jobsEntity?.results!!, viewModel.getPageNum() == 1, it.speedJobResp, it.pointCardGiveCheckEntity)
            // Load more stays on while the rows fetched so far are fewer than the total. With a
            // page size of 20 and a total of 45, page 2 gives 40 < 45, so it stays enabled; page 3
            // gives 60, so it is turned off.
            mAdapter.setLoadMoreEnable(it.jobsEntity?.pageNum!! * it.jobsEntity?.pageSize!! < it.jobsEntity?.totalCount!!)
            mAdapter.loadMoreComplete()
            ensureInvite(it.jobsEntity?.results!!)
        } else {
            if (viewModel.getPageNum() == 1) {
                viewModel.getDataStatistical()//刷新统计信息
                viewModel.getMemberCount()//刷新会员信息统计
                if (viewModel.getStatus() == 0) {//引导页
                    showGuideView(true)
                    jobPageV2Helper.hiddenDataStatisticalView()//隐藏统计信息
                } else {//显示列表空页面提醒
                    transform.setEmpty(viewModel.getStatus())
                }
            }
            // An empty page ends load more, so the listener stops advancing the page number.
            mAdapter.loadMoreEnd()
        }
    }

    /**
     * 列表中存在招聘中的职位时显示刷新头部
     */
    private fun showRefreshHeader() {
        // any returns false on an empty list, and a null list gives null, which is treated as
        // false.
        val hasRecruitment = viewModel.jobsListEntityLiveData.value?.jobsEntity?.results?.any {
            JobPageItemUtil.isRecruitment(it.buttonType)
        }
        transform.setHeader(hasRecruitment ?: false)
    }

    /**
     * The guide page is built once and added over the content at full size; later calls only
     * toggle its visibility. Hiding it also makes the content visible again.
     */
    private fun showGuideView(show: Boolean) {
        if (show) {
            if (noJobView != null) {
                noJobView!!.visibility = View.VISIBLE
                return
            }
            val context = requireView().findViewById<CoordinatorLayout>(R.id.cl_content).context
            val noJobGuidePage = NoJobGuidePage(context)
            noJobGuidePage.bindData()
            noJobGuidePage.setTitle("我的职位")
            noJobGuidePage.initPublishBtnTrace("2506", "QTS105913680000")
            noJobView = noJobGuidePage
            requireView().findViewById<ConstraintLayout>(R.id.ll_root).addView(noJobGuidePage, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        } else {
            noJobView?.visibility = View.GONE
            requireView().findViewById<CoordinatorLayout>(R.id.cl_content).visibility = View.VISIBLE
        }
    }

    /**
     * Each call builds a new dialog and keeps the latest one in the field; a successful charge
     * restarts recruiting for that job. It needs an attached activity.
     */
    private fun showChargeRecruitCountDialog(item: JobsEntity.JobResult) {
        val chargeRecruitCountDialog = ChargeRecruitCountDialog()
        this.chargeRecruitCountDialog = chargeRecruitCountDialog
        chargeRecruitCountDialog.onCancel = {
        }
        chargeRecruitCountDialog.onSuccess = {
            viewModel.doRestartRecruit(item.partJobId)
        }
        chargeRecruitCountDialog.jobId = item.partJobId.toLong()
        chargeRecruitCountDialog.countJob = 1
        chargeRecruitCountDialog.show(activity!!.supportFragmentManager, "showChargeRecruitCountDialog")
    }


    /**
     * 显示职位类型选择 popup window
     */
    private fun showChoiceTypePopupWindow(anchor: View) {
        // The popup is created once with the condition list present at that moment. Its callback
        // reads the name and code by position from the current LiveData value, so that value must
        // be non-null when an option is picked.
        context?.let {
            if (choiceTypePopupWindow == null) {
                choiceTypePopupWindow = JobsPageChoiceTypePopupWindow(it)
                choiceTypePopupWindow!!.setData(viewModel.jobsConditionListLiveData.value!!)
                choiceTypePopupWindow!!.setTypeChoiceCallBack { position ->
                    requireView().findViewById<IconFontMixView>(R.id.jobs_page_v2_header_type_ifm).setContentText(viewModel.jobsConditionListLiveData.value!![position].conditionName)
                    viewModel.setStatus(viewModel.jobsConditionListLiveData.value!![position].conditionCode)
                    requireView().findViewById<SwipeRefreshLayout>(R.id.jobs_srl).isRefreshing = true
                    requestRefresh()
                }
            }
            // Shown only while the activity is alive and the root has a window token.
            if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && requireView().findViewById<ConstraintLayout>(R.id.ll_root).windowToken != null) {
                choiceTypePopupWindow?.let {
                    it.showAsDropDown(anchor, 0, 0, Gravity.CENTER)
                }
            }
        }

    }


    /**
     * 显示职位条目的更多功能 popup window
     */
    private fun showJobsItemMoreFunctionPopupWindow(anchor: View, item: JobsEntity.JobResult) {
        // The popup and its callbacks are created once; each call swaps in the tapped job before
        // showing.
        context?.let {
            if (jobsItemMoreFunctionPopupWindow == null) {
                jobsItemMoreFunctionPopupWindow = JobsItemMoreFunctionPopupWindow(it)
                jobsItemMoreFunctionPopupWindow!!.moreFunctionClickCallBack = (object : JobsItemMoreFunctionPopupWindow.MoreFunctionClickCallBack {
                    override fun modify(data: JobsEntity.JobResult) {
                        publishType = JobsConstant.PublishType.modify.ordinal
                        viewModel.doCheckModifyJob(data.partJobId.toString())
                    }

                    override fun delete(data: JobsEntity.JobResult) {
                        // A job with applicants cannot be deleted, so a one-button notice appears;
                        // otherwise a confirm dialog of type "0" leads to doDeleteJobs.
                        if (data.entryCount > 0) {
                            showSingleAlertDialog(SingleAlertData("无法删除职位", "当前职位存在应聘者，不可删除", partJobId = data.partJobId.toString(), type = "1"))
                        } else {
                            showDoubleAlertDialog(DoubleAlertData("确认删除职位?", partJobId = data.partJobId.toString(), type = "0", confirmText = "删除"))
                        }
                    }

                    override fun stop(data: JobsEntity.JobResult) {
                        viewModel.checkGroupSendAndPause(data)
                    }

                })
            }
            jobsItemMoreFunctionPopupWindow?.let {
                it.setData(item)
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed && requireView().findViewById<ConstraintLayout>(R.id.ll_root).windowToken != null) {
                    // calculateContentAndSetDirection returns the vertical offset used below; the
                    // horizontal offset is a fixed 8 dp.
                    val popupWindowMeasure = it.calculateContentAndSetDirection(anchor)
                    jobsItemMoreFunctionPopupWindow?.showAtLocation(anchor, Gravity.NO_GRAVITY, ScreenUtil.dp2px(activity, 8), popupWindowMeasure)
                }
            }
        }

    }

    /**
     * Builds a one-button dialog. Type "2" opens the refresh-purchase web page for this job before
     * dismissing, and other types only dismiss. The type must parse as a number, because it is
     * stored as a long for tracing.
     */
    private fun showSingleAlertDialog(data: SingleAlertData) {
        QtsNormalDialog(requireContext()).apply {
            setTitle(data.title)
            if (QTStringUtils.isEmpty(data.content)) {
                setContentVisibility(View.GONE)
            } else {
                setContentVisibility(View.VISIBLE)
                setContentStr(data.content)
                setContentGravity(data.contentGravity)
            }
            setIvInsideClose(null)
            setConfirm(data.confirmText) {
                if (data.type == "2") {
                    // Appends the job id and fixed display flags as query parameters to the
                    // BUY_REFRESH base URL.
                    val targetUrl = QuanovanHost.BUY_REFRESH + "?partJobId=" + data.partJobId + "&displayAppHead=0&statusBarColor=1&startLoading=1"
                    QtsRouter.newInstance("/lib/webview")
                        .withString("targetUrl", targetUrl)
                        .navigation()
                    dismiss()
                } else {
                    dismiss()
                }
                traceSingleDialog.positionThi = data.type.toLong()
                TraceDataUtil.traceClickEvent(traceSingleDialog)
            }
        }.show()
        traceSingleDialog.positionThi = data.type.toLong()
        TraceDataUtil.traceExposureEvent(traceSingleDialog)
    }

    /**
     * On confirm, type "0" deletes the job and type "1" closes recruiting; any other type only
     * dismisses.
     */
    private fun showDoubleAlertDialog(data: DoubleAlertData) {
        QtsNormalDialog(requireContext()).apply {
            setTitle(data.title)
            if (QTStringUtils.isEmpty(data.content)) {
                setContentVisibility(View.GONE)
            } else {
                setContentVisibility(View.VISIBLE)
                setContentStr(data.content)
            }
            setPositive(data.confirmText) {
                if (data.type == "0") {
                    viewModel.doDeleteJobs(data.partJobId)
                } else if (data.type == "1") {
                    viewModel.doCloseRecruit(data.partJobId)
                }
                dismiss() // 关闭弹窗
            }
            setNegative(data.negativeString) {
                dismiss() // 关闭弹窗
            }
        }.show()
    }

    /**
     * The dialog is created once; its action sets publishType to rejectPublish before the check,
     * so the edit screen opens in that mode.
     */
    private fun showRejectReasonDialog(rejectReason: RejectReason) {
        if (rejectReasonDialog == null) {
            rejectReasonDialog = RejectReasonDialog(context!!)
            rejectReasonDialog!!.functionCallBack = { partJobId ->
                publishType = JobsConstant.PublishType.rejectPublish.ordinal
                viewModel.doCheckModifyJob(partJobId)
            }
        }
        rejectReasonDialog!!.setData(rejectReason)
        rejectReasonDialog!!.show()
    }

    /**
     * 职位如果是刷新中的状态，点击暂停招聘，做出警告提示，再进行操作
     */
    private fun showRefreshWarningDialog(partJobId: String) {
        // In this dialog the negative button performs the pause and the positive button only
        // dismisses.
        QtsNormalColumnTopImageDialog(requireContext()).apply {
            setBtnDouble(true)
            setTopSrc(resources.getDrawable(R.drawable.ic_warning_fill))
            setTitle("职位正在刷新中\n暂停招聘无法获得更多曝光")
            setContentVisibility(View.GONE)
            setPositive("我知道了") {
                dismiss()
            }
            setNegative("暂停招聘") {
                dismiss()
                // 暂停招聘
                viewModel.doPauseRecruit(partJobId)
            }
            setIvInsideClose { dismiss() }
        }.show()
    }

    /**
     * Disposes the bus subscription and releases the transform; clearing noJobView makes
     * showGuideView build a new page for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        transform.onDestroy()
        noJobView = null
    }

    override fun getLayoutId(): Int = R.layout.jobs_fragment_jobs_page_v2

    fun initView(rootView: View) {
        // Pads the toolbar by the status bar height so its content starts below the status bar.
        ImmersedHelper.setPadding(requireView().findViewById<Toolbar>(R.id.jobs_tl), 0, ImmersedHelper.getStatusBarHeight(context), 0, 0)
        linearLayoutManager = WrapLinearLayoutManager(context)
        rootView.findViewById<RecyclerView>(R.id.jobs_rv).apply {
            layoutManager = linearLayoutManager
            adapter = mAdapter
        }
        //创建岗位适配器
        transform = JobPageV2Transform(mAdapter)
        transform.initAdapterHolder()
        // These callbacks map card actions onto view-model calls or onto dialogs in this fragment.
        transform.functionCallBack = (object : JobPageV2Transform.FunctionCallBack {
            override fun refreshAnimEnd(partJobId: String) {
                requestRefresh()
            }

            override fun checkRejectReason(partJobId: String) {
                viewModel.getRejectReason(partJobId)
            }

            override fun doRestartRecruit(investPrice: Int) {
                viewModel.doRestartRecruit(investPrice)
            }

            override fun doDelete(item: JobsEntity.JobResult) {
                if (item.entryCount > 0) {
                    showSingleAlertDialog(SingleAlertData("无法删除职位", "当前职位存在应聘者，不可删除", partJobId = item.partJobId.toString(), type = "1"))
                } else {
                    showDoubleAlertDialog(DoubleAlertData("确认删除职位?", partJobId = item.partJobId.toString(), type = "0", confirmText = "删除"))
                }
            }

            override fun doModify(partJobId: String, publishType: Int) {
                // Stores the mode first, because the modifyJobLiveData observer reads it when the
                // check result returns.
                this@JobPageV2Fragment.publishType = publishType
                viewModel.doCheckModifyJob(partJobId)
            }

            override fun doAccelerateRecruitment(partJobId: String) {
                viewModel.doQuerySpeedStatus(partJobId)
            }

            override fun showMoreFunctionPop(anchor: View, data: JobsEntity.JobResult) {
                showJobsItemMoreFunctionPopupWindow(anchor, data)
            }

            override fun requestRefreshList() {
                requestRefresh()
            }

            override fun refresh(partJobId: String) {
                viewModel.doStartRefresh(partJobId)
            }

            override fun showChargeRecruitCountDialog(item: JobsEntity.JobResult) {
                this@JobPageV2Fragment.showChargeRecruitCountDialog(item)
            }

            override fun getPointCard() {
                viewModel.doPointCardGive()
            }

            override fun emptyBtnClick() {
                // Resets the filter to the first condition, or to "全部" with code 0 when no
                // conditions are loaded, then shows the spinner and reloads.
                requireView().findViewById<IconFontMixView>(R.id.jobs_page_v2_header_type_ifm)?.let {
                    it.setContentText(if (QTListUtils.isNotEmpty(viewModel.jobsConditionListLiveData.value)) viewModel.jobsConditionListLiveData.value!![0].conditionName else "全部")
                }
                choiceTypePopupWindow?.resetSelect()
                viewModel.setStatus(if (QTListUtils.isNotEmpty(viewModel.jobsConditionListLiveData.value)) viewModel.jobsConditionListLiveData.value!![0].conditionCode else 0)
                requireView().findViewById<SwipeRefreshLayout>(R.id.jobs_srl).isRefreshing = true
                requestRefresh()
            }
        })
        //添加监听
        requireView().findViewById<IconFontMixView>(R.id.jobs_page_v2_header_type_ifm)?.setOnClickListener(this@JobPageV2Fragment)
        requireView().findViewById<IconFontMixView>(R.id.jobs_page_v2_header_search_ift)?.setOnClickListener(this@JobPageV2Fragment)
        rootView.findViewById<SwipeRefreshLayout>(R.id.jobs_srl).setOnRefreshListener {
            requestRefresh()
        }
        // Load more advances one page through requestList(false).
        mAdapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                requestList(false)
            }
        })
        viewModel.getPartJobCondition()


        // 当天已展示过邀约引导则不再展示
        val string = PreferenceHolder.getString("invite_dialog_time")
        // Compares the stored date string with today's date in the same format; a match means the
        // banner was dismissed today, so its views are not wired up.
        if (string != null && string == QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2)) {
            hasShowInviteView = true
        } else {
            hasShowInviteView = false
            initInviteView(rootView)
        }
    }

    /**
     * isRefresh true resets to page 1 and false moves to the next page; both then fetch through
     * getJobsManagerListV2. For example, false on page 2 sets page 3.
     */
    fun requestList(isRefresh: Boolean) {
        if (!isRefresh) {
            viewModel.setPageNum(viewModel.getPageNum() + 1)
        } else {
            viewModel.setPageNum(1)
        }
        viewModel.getJobsManagerListV2()
    }

    /**
     * Unlike requestList(true), this reloads through getMergeData; the result still arrives
     * through jobsListEntityLiveData.
     */
    fun requestRefresh() {
        viewModel.setPageNum(1)
        viewModel.getMergeData()

    }

    /**
     * Observers are attached here, after onViewCreated has built the transform, and use
     * viewLifecycleOwner so they detach along with the view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dataObserver()
    }

    /**
     * Matches the clicked view by identity against the two header views. The status picker opens
     * only once conditions are loaded; otherwise conditions are fetched and the user has to tap
     * again.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<IconFontMixView>(R.id.jobs_page_v2_header_type_ifm) -> {//职位状态
                if (!QTListUtils.isEmpty(viewModel.jobsConditionListLiveData.value)) {
                    showChoiceTypePopupWindow(requireView().findViewById(R.id.jobs_page_v2_header_type_root))
                } else {
                    viewModel.getPartJobCondition()
                }
                traceTypeChoice.remark = viewModel.getStatus().toString()
                TraceDataUtil.traceClickEvent(traceTypeChoice)
            }
            requireView().findViewById<IconFontMixView>(R.id.jobs_page_v2_header_search_ift) -> {//搜索
                QtsRouter.newInstance("/jobs/searchjobs").navigation()
                TraceDataUtil.traceClickEvent(traceSearch)
            }
        }
    }

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(rootView, savedInstanceState)
        initView(rootView)
    }

    /**
     * Each time the page becomes visible, it sends exposure events, reloads page 1 and refreshes
     * the track tips.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            TrackerCore.getTraceIdHelper().onFragmentResume(this)
            // If the invite banner is still visible, the main entrance is hidden again after 200
            // ms.
            if ((view?.findViewById<View>(R.id.invite_view)?.visibility ?: View.GONE) == View.VISIBLE) {
                view?.postDelayed({
                    RxBus.getInstance().post(MainEntranceViewVisibilityEvent(false))
                }, 200)
            }
            traceExposeEvent()
            requestRefresh()
            commonMainVM?.refreshTrackTipsInfo()
        }


        // The guide page receives visibility changes in both directions, but only while it is
        // shown.
        if (noJobView != null && noJobView!!.visibility == View.VISIBLE) {
            noJobView!!.onVisibilityChanged(visible)
        }
    }

    /**
     * Set in initView from the stored date, and in ensureInviteViewState when the banner appears.
     */
    private var hasShowInviteView = false
    private fun traceExposeEvent() {
        TraceDataUtil.traceExposureEvent(traceExclusiveService)
        traceTypeChoice.remark = viewModel.getStatus().toString()
        TraceDataUtil.traceExposureEvent(traceTypeChoice)
        TraceDataUtil.traceExposureEvent(traceSearch)
        // The invite trace points are sent only while the banner is visible.
        if ((view?.findViewById<View>(R.id.invite_view)?.visibility ?: View.GONE) == View.VISIBLE) {
            TraceDataUtil.traceExposureEvent(tdInvite)
            TraceDataUtil.traceExposureEvent(tdInviteClose)
        }


    }

    /**
     * 回到顶部：滚动至列表顶部
     */
    private fun gotoTop() {
        // childCount is 0 when nothing is laid out, for example on an empty list or with no layout
        // manager, and then no scroll is made.
        val childCount = linearLayoutManager?.childCount ?: 0
        if (childCount > 0) {
            requireView().findViewById<RecyclerView>(R.id.jobs_rv)?.smoothScrollToPosition(0)
        }
    }
}
