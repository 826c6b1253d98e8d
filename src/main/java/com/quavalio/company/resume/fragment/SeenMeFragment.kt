package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.lib.bean.CandidateTraceEntity
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.ResumeChartVH
import com.quavalio.company.resume.adapterholder.SeenMeCandidateHolder
import com.quavalio.company.resume.entity.EffectResultResp
import com.quavalio.company.resume.transform.SeenMeTransform
import com.quavalio.company.resume.vm.SeenMeVM
import com.quavalio.company.resume.widget.CandidateEmptyEntity
import com.quavalio.company.resume.widget.CandidateEmptyView
import com.quavalio.company.resume.widget.ResumeLoadMoreView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.listener.LoadMoreListener
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

/**
 * 看过我：看过公司职位的求职者列表
 */
class SeenMeFragment : BaseViewModelFragment() {
    companion object {
        fun newFragment(): SeenMeFragment {
            return SeenMeFragment()
        }
    }

    private val vm by lazy { getViewModel(SeenMeVM::class.java) }
    private var transform: SeenMeTransform? = null

    override fun getLayoutId(): Int = R.layout.resume_fragment_candidate_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = CommonMuliteAdapter(requireContext())
        transform = SeenMeTransform(adapter)
        adapter.registerHolderCallBack(SeenMeTransform.holderSeenMe, object : SeenMeCandidateHolder.CandidateItemListener {
            override fun getUnReadMsgCount(userTencentUuId: String?): Int? = null

            override fun getTraceInfo(): CandidateTraceEntity? = CandidateTraceEntity()
        })
        adapter.registerHolderCallBack(SeenMeTransform.holderChart, object : ResumeChartVH.ResumeListener {
            override fun refreshList() {
                load()
            }

            override fun setCountdownListener(listener: SeenMeTransform.CountdownSeenMeCallBack?) {
                transform?.countdownListener = listener
            }

            override fun setupCountdown(data: EffectResultResp) {
                transform?.startCountdown(data.deadLine)
            }
        })
        adapter.setEmptyView(CandidateEmptyView(context).apply {
            buildData(CandidateEmptyEntity(R.drawable.resume_ic_empty_candidate, "暂时还没有人看过你的职位"))
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        adapter.setLoadMoreView(ResumeLoadMoreView())
        adapter.setLoadMoreEnable(true)
        adapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                vm.loadMore()
            }
        })
        recyclerView.adapter = adapter
        vm.seenMeLD.observe(viewLifecycleOwner, Observer {
            transform?.buildData(it, vm.pageNum == 1)
        })
        vm.effectLD.observe(viewLifecycleOwner, Observer {
            transform?.buildEffect(it)
        })
        load()
    }

    private fun load() {
        vm.refresh()
        vm.requestEffect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        transform?.stopCountdown()
    }

    /**
     * 切换职位（partJobId），空为全部职位
     */
    fun changePageArgument(pageArgument: Map<String, Any>?) {
        val partJobId = pageArgument?.get("partJobId")?.toString()
        if (partJobId != vm.partJobId) {
            vm.partJobId = partJobId
            if (view != null) {
                vm.showLoading()
                load()
            }
        }
    }
}
