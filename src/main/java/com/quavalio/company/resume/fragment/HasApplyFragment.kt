/*
 * Hosts an applied-candidates screen that swaps between a candidate-tab child fragment and a
 * batch-processing child fragment in the same container. A job switch view picks the job: each
 * change is written into a view model obtained through the activity, and batch mode is driven by
 * that view model's batch-state LiveData, which this fragment observes to swap pages, toggle the
 * exit button and post an entrance-visibility event over RxBus. A job id passed in through
 * changePageArgument is held until the fragment next becomes visible, and a sticky verification
 * event can also select a job.
 */
package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View

import com.quavalio.company.lib.event.AuthorVerifyFinishRefreshEvent
import com.quavalio.company.lib.event.MainEntranceViewVisibilityEvent
import com.quavalio.company.lib.utils.RxBus
import com.obdatix.common.commonwidget.IconFontMixView
import com.quavalio.company.resume.R
import com.quavalio.company.resume.vm.HasApplyCommonVM
import com.quavalio.company.resume.vm.ResumeJobListVM
import com.quavalio.company.resume.widget.HasApplySwitchJobView
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

class HasApplyFragment : BaseViewModelFragment() {
    private val jobListVM: ResumeJobListVM by lazy {
        getViewModel(ResumeJobListVM::class.java)
    }

    /**
     * Pending job id from changePageArgument; onVisibilityChanged applies it once and then clears
     * it.
     */
    private var selectJobId:String?=null

    private val vm: HasApplyCommonVM by lazy {
        getViewModel(activity, HasApplyCommonVM::class.java)
    }
    /**
     * Reuses the child fragment already registered under this tag, such as one the child manager
     * restored, so a second copy is not created.
     */
    private val candidateTabFragment: CandidateTabFragment by lazy {
        (childFragmentManager.findFragmentByTag("CandidateTabFragment") as? CandidateTabFragment)
            ?: CandidateTabFragment.newInstance()
    }
    /**
     * Created the first time batch mode turns on, then kept and only shown, hidden or refreshed.
     */
    private var batchProcessFragment: ResumeBatchProcessFragment? = null

    /**
     * Stays -1 until showNormalPage runs in onViewCreated.
     */
    private var curPageState = -1

    companion object {
        // 分别代表普通页和批量处理页
        const val PAGE_STATE_NORMAL = 1
        const val PAGE_STATE_BATCH = 2
    }

    /**
     * A null map or a missing key leaves any pending id unchanged; a Long 123 is stored as "123".
     */
    fun changePageArgument(argument: Map<String, Any>?) {
        argument?.run {
            val partJobId = get("partJobId")
            try {
                selectJobId=partJobId?.toString()
            }catch (e:Exception){

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.resume_fragment_has_apply
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.findViewById<HasApplySwitchJobView>(R.id.switch_job_view)?.observer(viewLifecycleOwner)
        // Sticky subscription, so an event posted before this view existed is still delivered. A
        // partJobId of 0 skips selection, but the event is removed either way so it is not
        // redelivered.
        RxBus.getInstance().toObservableSticky(viewLifecycleOwner, AuthorVerifyFinishRefreshEvent::class.java)
                .subscribe {
                    if (it.partJobId != 0L) {
                        view?.findViewById<HasApplySwitchJobView>(R.id.switch_job_view)
                                ?.trySelectJobInCurJobList(it.partJobId)
                    }
                    RxBus.getInstance().removeStickyEvent(AuthorVerifyFinishRefreshEvent::class.java)
                }

        vm.batchStateLD.observe(viewLifecycleOwner) {
            onBatchStateChanged(it)
        }

        // Only a true value forwards the refresh to the switch view.
        vm.onUserSwipeRefreshLD.observe(viewLifecycleOwner) {
            if (it) {
                if (view != null && view!!.findViewById<HasApplySwitchJobView>(R.id.switch_job_view) != null) {
                    view!!.findViewById<HasApplySwitchJobView>(R.id.switch_job_view).onUserSwipeRefresh()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skips the add when the tagged fragment is already attached, which avoids stacking
        // duplicates in fl_state.
        if (childFragmentManager.findFragmentByTag("CandidateTabFragment") == null) {
            childFragmentManager.beginTransaction().add(R.id.fl_state, candidateTabFragment, "CandidateTabFragment").commit()
        }
        initSwitchJobView(view)
        // 默认显示普通tab
        showNormalPage()
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        if (visible) {
            val tmp = selectJobId
            if (tmp != null) {
                // An empty id selects nothing, but the pending id is still cleared below.
                if(tmp.length >0){
                    view?.findViewById<HasApplySwitchJobView>(R.id.switch_job_view)
                        ?.trySelectJobInCurJobList(tmp.toLong())
                }
                selectJobId=null
            }
        }
        view?.findViewById<HasApplySwitchJobView>(R.id.switch_job_view)?.onVisibleChanged(visible)
    }

    /**
     * Sets the shared batch flag and the header views first, then the page. On entry, an existing
     * batch fragment is refreshed with the current job id; otherwise one is created with that id.
     * The posted event is (false, true) when entering and (true, false) when leaving.
     */
    private fun onBatchStateChanged(isBatch: Boolean) {
        ResumeTabFragment.isBatch = isBatch
        changeBatchViewState(isBatch)
        if (isBatch) {
            val jobId: String? = vm.jobChangedLD.value?.id?.toString()
            if (batchProcessFragment != null) {
                batchProcessFragment?.refresh(jobId)
            } else {
                batchProcessFragment = ResumeBatchProcessFragment.newInstance(jobId)
                childFragmentManager.beginTransaction().add(R.id.fl_state, batchProcessFragment!!).commitAllowingStateLoss()
            }
            showBatchPage()
            curPageState =
                PAGE_STATE_BATCH
            RxBus.getInstance().post(MainEntranceViewVisibilityEvent(false, isBatch))
        } else {
            showNormalPage()
            RxBus.getInstance().post(MainEntranceViewVisibilityEvent(true, isBatch))
        }
    }

    private fun changeBatchViewState(isBatch: Boolean) {
        if (isBatch) {
            view?.run {
                findViewById<IconFontMixView>(R.id.ifm_exit_batch).visibility = View.VISIBLE
                findViewById<HasApplySwitchJobView>(R.id.switch_job_view)?.refreshGroupSendViewState(
                    false
                )
            }
        } else {
            resetViewState()
            view?.findViewById<HasApplySwitchJobView>(R.id.switch_job_view)?.run {
                refreshGroupSendViewState(true)
            }
        }
    }

    private fun initSwitchJobView(rootView: View) {
        rootView.findViewById<HasApplySwitchJobView>(R.id.switch_job_view).run {
            initVM(jobListVM)
            // A job change always returns to the normal page and clears the batch flag and exit
            // button. It does this directly, without writing batchStateLD.
            setOnJobChangedListener {
                vm.jobChangedLD.value = it
                if (curPageState != PAGE_STATE_NORMAL) {//如果不是普通页，则先切换到普通页，再进行其他操作
                    showNormalPage()
                    resetViewState()
                }
                ResumeTabFragment.isBatch = false
                RxBus.getInstance().post(MainEntranceViewVisibilityEvent(true, false))
            }
        }

        // Only writes false to batchStateLD; the observer in onActivityCreated does the page
        // switch.
        rootView.findViewById<IconFontMixView>(R.id.ifm_exit_batch).setOnClickListener {
            vm.batchStateLD.value = false
        }
    }

    private fun resetViewState() {
        view?.findViewById<IconFontMixView>(R.id.ifm_exit_batch)!!.visibility = View.GONE
    }

    /**
     * The batch fragment is shown only if it has been created, and the candidate tabs are always
     * hidden.
     */
    private fun showBatchPage() {
        childFragmentManager.beginTransaction().run {
            if (batchProcessFragment != null) {
                show(batchProcessFragment!!)
            }
            hide(candidateTabFragment)
            commit()
        }
        curPageState=PAGE_STATE_BATCH
    }

    /**
     * Before batch mode is ever entered, there is nothing to hide, so only the candidate tabs are
     * shown.
     */
    private fun showNormalPage() {
        childFragmentManager.beginTransaction()
                .run {
                    if (batchProcessFragment != null) {
                        hide(batchProcessFragment!!)
                    }
                    show(candidateTabFragment).commit()
                }
        curPageState=PAGE_STATE_NORMAL
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
