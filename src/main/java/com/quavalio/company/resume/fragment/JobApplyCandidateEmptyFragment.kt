/*
 * Shows recommended candidates for one job in a RecyclerView under a header view, and lets the
 * user invite them from each row. onCreate hands the arguments to the fragment's
 * JobApplyCandidateEmptyVM, onViewCreated builds the list and header and asks that view model for
 * candidates, and every non-null value of recommendLD is passed to CandidateEmptyTransform, which
 * fills the shared adapter. An empty job id builds the empty state instead. The header is
 * refreshed from the activity-scoped CommonMainVM when the fragment is visible. Invites go through
 * one lazily created RecommendCandidateAction, whose result either marks the row and sends a trace
 * event or falls back to a jump or a dialog.
 */
package com.quavalio.company.resume.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.lib.bean.CommunicationMember
import com.quavalio.company.lib.bean.TipsStateBean
import com.quavalio.company.lib.bean.TrackTipShowInfo
import com.quavalio.company.lib.utils.InviteUtils
import com.quavalio.company.lib.vm.CommonMainVM
import com.quavalio.company.lib.widget.dialog.InviteTipDialog
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.ResumeRecommendCandidateV2VH
import com.quavalio.company.resume.entity.HomeCandidateHeaderEntity
import com.quavalio.company.resume.entity.ResumeRecommend
import com.quavalio.company.resume.helper.IActionListener
import com.quavalio.company.resume.helper.RecommendCandidateAction
import com.quavalio.company.resume.transform.CandidateEmptyTransform
import com.quavalio.company.resume.vm.JobApplyCandidateEmptyVM
import com.quavalio.company.resume.widget.HomeCandidateHeaderView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.simple.TemplateData
import com.obdatix.common.dataengine.bean.TraceData
import com.obdatix.common.dataengine.datautil.TraceDataUtil
import com.obdatix.common.util.ToastUtils
import com.obdatix.common.util.extensions.dp2px
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter
import flutter.bridge.gson.GsonUtils

class JobApplyCandidateEmptyFragment : BaseViewModelFragment() {
    private var headerView: HomeCandidateHeaderView? = null
    /**
     * Created once and mutated by every refreshHeaderInfo call, so the header always reads the
     * same instance.
     */
    private val tipsStateBean: TipsStateBean by lazy { createTipsStateBean() }
    private val headerEntity: HomeCandidateHeaderEntity by lazy { createHeaderEntity() }
    /*列表数据*/
    private val adapter: CommonMuliteAdapter? by lazy { context?.let { CommonMuliteAdapter(it) } }
    /**
     * Writes into the same adapter instance the RecyclerView shows, so buildData and buildEmpty
     * change the visible list directly.
     */
    private val transform by lazy { CandidateEmptyTransform(adapter) }
    private val vm: JobApplyCandidateEmptyVM by lazy { getViewModel(JobApplyCandidateEmptyVM::class.java) }
    private val commonRemark: HashMap<String, String> by lazy { createCommonRemark() }
    private val tdInviteSuccess: TraceData by lazy { createTdInviteSuccess() }
    /**
     * Scoped to the host activity, so the fragment reads the same trackTipInfoLD as other users of
     * that activity's store.
     */
    private val commonMainVM: CommonMainVM? by lazy { activity?.let { ViewModelProviders.of(it).get(CommonMainVM::class.java) } }
    /**
     * Built on the first invite and reused for every later invite.
     */
    private var candidateAction: RecommendCandidateAction? = null


    companion object {
        /**
         * Null arguments become "" or false, so the bundle always holds all three keys for
         * parseArguments.
         */
        fun newInstance(
            partJobId: String?,
            jobTitle: String?,
            isWhite: Boolean?
        ) = JobApplyCandidateEmptyFragment().apply {
            val args = Bundle()
            args.putString("partJobId", partJobId ?: "")
            args.putString("jobTitle", jobTitle ?: "")
            args.putBoolean("isWhite", isWhite ?: false)
            arguments = args
        }
    }

    /**
     * Removes existing headers first, so repeated calls leave exactly one; refresh(null) shows an
     * initial state until refreshHeaderInfo supplies an entity.
     */
    private fun initHeader(rootView: View){
        adapter?.run {
            removeAllHeader()
            val view = HomeCandidateHeaderView(rootView.context)
            view.refresh(null)
            headerView = view
            addHeaderView(view, 1, 0)
        }
    }

    /**
     *  创建RV设置Adapter
     * @param rootView
     */
    private fun initRV(rootView: View) {
        // Converted once and captured by the decoration below.
        val space = dp2px(8)
        // item 间距
        rootView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Only the bottom offset is set, so every row, the last included, gets an 8dp gap
                // beneath it and none above.
                outRect.bottom = space
            }
        })
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // The callback is registered under key 3, and these rows call it for remarks, invites,
        // clicks and the job id.
        adapter?.registerHolderCallBack(3, object : ResumeRecommendCandidateV2VH.RecommendItemCallback {
            override fun commonRemark(): HashMap<String, String> = this@JobApplyCandidateEmptyFragment.commonRemark


            override fun invite(item: ResumeRecommend, position: Int) {
                inviteRecommend(item, position)
            }

            override fun itemClick(item: ResumeRecommend, isInviteSuccess: Boolean) {
                try {
                    // toLong throws for a non-numeric job id; the catch then swallows it and the
                    // click does nothing. A null id is sent as 0.
                    QtsRouter.newInstance("/resume/center/candidate")
                        .withLong("accountId", item.accountId)
                        .withLong("partjobId", vm.partJobId?.toLong() ?: 0)
                        .withInt("recommendType", item.recommendType)
                        .withString("partJobTitle",vm.jobTitle)
                        .withBoolean("hasInvite", isInviteSuccess)
                        .withString("buttonStr",item.buttonStr)
                        .navigation()
                } catch (e: Exception) {
                }
            }

            // "123" yields 123, null yields 0, and "abc" throws inside toLong and also yields 0.
            override fun partJobId(item: ResumeRecommend): Long {
                return try {
                    (vm.partJobId?.toLong())
                        ?: 0
                } catch (e: Exception) {
                    0
                }

            }
        })
    }

    private fun inviteRecommend(item: ResumeRecommend, position: Int) {
        if (candidateAction == null) {
            // context!! throws if the fragment is detached when the first invite happens.
            candidateAction =
                RecommendCandidateAction(context!!, object : IActionListener {

                    override fun inviteResult(
                        result: CommunicationMember,
                        bean: ResumeRecommend,
                        position: Int
                    ) {
                        if (result.isInviteSuccess) {
                            val msg = result.msg
                                ?: "已邀约他交换联系方式"
                            ToastUtils.showCustomizeImgToast(
                                context,
                                msg,
                                R.drawable.common_ic_white_check_bg
                            )
                            // The row is updated only if the item at that position still holds a
                            // ResumeRecommend; notifyItemChanged then redraws just that row.
                            val adapterItem: TemplateData? = adapter?.getItem(position)
                            if (adapterItem?.data is ResumeRecommend) {
                                (adapterItem?.data as ResumeRecommend).markInviteStatus(true)
                                (adapterItem.data as ResumeRecommend).client_p_imInfo =
                                    result.imAccountVO
                                adapter?.notifyItemChanged(position)
                            }
                            // A copy, so the shared commonRemark map is never changed; values are
                            // nullable because activityLabel may be null.
                            val tempMap: HashMap<String, String?> =
                                HashMap<String, String?>(commonRemark).apply {
                                    this["accountId"] = bean.accountId.toString()
                                    this["activityLabel"] = bean.activityLabel
                                    // recommendReason is added as JSON only when it is non-null
                                    // and non-empty.
                                    bean.recommendReason?.let {
                                        if (it.isNotEmpty()) {
                                            put("recommendReason", GsonUtils.GsonString(it))
                                        }
                                    }
                                    this["distance"] = bean.distanceDecimals.toString()
                                }
                            // The same TraceData is reused, so each successful invite overwrites
                            // the previous remark before the event is sent.
                            tdInviteSuccess.remark = GsonUtils.GsonString(tempMap)
                            TraceDataUtil.traceExposureEvent(tdInviteSuccess)
                        } else {
                            // The dialog appears only when jumpInviteByCommunicationMember returns
                            // false.
                            if (!InviteUtils.jumpInviteByCommunicationMember(result)) {
                                InviteTipDialog(context!!).buildData(
                                    result,
                                    commonRemark as HashMap<String, String?>?
                                ).show()
                            }
                        }
                    }

                    override fun showLoading() {
                        showDialogLoading()
                    }

                    override fun dismissLoading() {
                        hideDialogLoading()
                    }
                })

        }

        // Uses the job id current at call time, so an invite after refresh targets the new job.
        candidateAction?.invite(vm.partJobId, item, position)

    }
    private fun refreshHeaderInfo(){
        // Copies canShow and hasApply with the third flag forced to true; with no value yet,
        // tipsStateBean keeps its old info but the header is still refreshed.
        commonMainVM?.trackTipInfoLD?.value?.let {
            tipsStateBean.setTrackTipShowInfo(
                TrackTipShowInfo(
                    it.canShow,
                    it.hasApply,
                    true
                )
            )
        }
        headerEntity.tipsStateBean = tipsStateBean
        headerView?.refresh(headerEntity)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed; null lists are ignored.
        vm.recommendLD.observe(viewLifecycleOwner, Observer {
            it?.let {
                transform.buildData(it)
            }
        })
        commonMainVM?.trackTipInfoLD?.observe(viewLifecycleOwner, Observer {
            // Hidden fragments skip the update; onVisibilityChanged refreshes the header when the
            // fragment is shown again.
            if(isFragmentVisible){
                refreshHeaderInfo()
            }
        })

    }

    override fun getLayoutId(): Int = R.layout.resume_fragment_apply_candidate_empty
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so partJobId and isWhite are already parsed when the list is
        // first built.
        vm.parseArguments(arguments)
    }
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible){
            refreshHeaderInfo()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The white flag is set before any data reaches the transform, and the request is sent
        // before the empty check.
        transform.setWhite(vm.isWhite)
        initRV(view)
        initHeader(view)
        vm.getRecommendCandidates()
        // The request is still issued with an empty id; the empty state is built right away rather
        // than waiting for it.
        if (TextUtils.isEmpty(vm.partJobId)) {
            transform.buildEmpty()
        }
    }

    /**
     *
     * @param jobId String?
     * @param jobTitle String?
     * @param isWhite Boolean
     */
    fun refresh(jobId: String?, jobTitle:String? ,isWhite: Boolean = false) {
        // The list is cleared only when the job changes, so refreshing the same job keeps the old
        // rows until new data arrives.
        if (jobId != vm.partJobId) {
            adapter?.removeAll()
        }
        // The view model fields are set before getRecommendCandidates, so the request and later
        // invites and clicks use the new job.
        vm.partJobId = jobId
        vm.jobTitle = jobTitle
        vm.isWhite = isWhite
        transform.setWhite(isWhite)
        vm.getRecommendCandidates()
        if (TextUtils.isEmpty(jobId)) {
            transform.buildEmpty()
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }


}
