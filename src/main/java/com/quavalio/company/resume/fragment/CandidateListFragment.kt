package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.lib.bean.CandidateResumeEntity
import com.quavalio.company.lib.bean.CandidateTraceEntity
import com.quavalio.company.lib.utils.GsonUtil
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapterholder.CandidateItemHolder
import com.quavalio.company.resume.entity.CandidateHolderEntity
import com.quavalio.company.resume.transform.CandidateListTransform
import com.quavalio.company.resume.util.ResumeUtils
import com.quavalio.company.resume.vm.CandidateListVM
import com.quavalio.company.resume.widget.ResumeLoadMoreView
import com.obdatix.common.commonadapter.CommonMuliteAdapter
import com.obdatix.common.commonadapter.listener.LoadMoreListener
import com.obdatix.common.dataengine.TrackerCompact
import com.obdatix.common.dataengine.datautil.EventEntityCompat
import com.obdatix.lib.base.mvvm.BaseViewModelFragment
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter

/**
 * 候选人列表：一个职位（或全部职位）的候选人，分页加载，点击进入报名详情
 */
abstract class CandidateListFragment : BaseViewModelFragment() {

    var adapter: CommonMuliteAdapter? = null

    abstract fun getCandidateVM(): CandidateListVM

    abstract fun getCandidateTransform(): CandidateListTransform

    override fun getLayoutId(): Int {
        return R.layout.resume_fragment_candidate_list
    }

    /**
     * 列表为空时显示的view，null则不显示
     */
    open fun emptyDataView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getCandidateVM().parseArguments(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val listAdapter = CommonMuliteAdapter(requireContext())
        adapter = listAdapter
        getCandidateTransform().initAdapter(listAdapter)
        listAdapter.registerHolderCallBack(CandidateListTransform.holderCandidate, object : CandidateItemHolder.CandidateItemListener {
            override fun onCheckedChange(position: Int, candidateEntity: CandidateHolderEntity) {
                onCheckedChang(position, candidateEntity)
            }

            override fun onItemClick(position: Int, candidateEntity: CandidateHolderEntity) {
                onItemCandidateClick(position, candidateEntity)
            }

            override fun getUnReadMsgCount(userTencentUuId: String?): Int? {
                return getCandidateTransform().candidateList.firstOrNull { it.userTencentUuId == userTencentUuId }?.unReadMsgCount
            }

            override fun getTraceInfo(): CandidateTraceEntity? {
                return null
            }
        })
        emptyDataView()?.let { listAdapter.setEmptyView(it) }
        listAdapter.setLoadMoreView(ResumeLoadMoreView())
        listAdapter.setLoadMoreEnable(true)
        listAdapter.setLoadMoreListener(object : LoadMoreListener {
            override fun loadMore() {
                getCandidateVM().loadMore()
            }
        })
        recyclerView.adapter = listAdapter
        observer()
        refresh()
    }

    open fun observer() {
        getCandidateVM().candidateListLD.observe(viewLifecycleOwner, Observer {
            onRequestCandidateSuccess(it?.toMutableList())
        })
    }

    open fun onRequestCandidateSuccess(dataList: MutableList<CandidateResumeEntity>?) {
        val vm = getCandidateVM()
        getCandidateTransform().buildCandidates(vm.isRefresh, dataList ?: ArrayList(), vm.isEnd)
        adapter?.notifyDataSetChanged()
    }

    open fun refresh() {
        getCandidateVM().refresh()
    }

    /**
     * 切换职位：清空列表并加载新职位的候选人
     */
    open fun onJobChanged(jobId: String?, showLoading: Boolean) {
        getCandidateVM().setPartJobId(jobId)
        if (showLoading) {
            getCandidateVM().showLoading()
        }
        getCandidateVM().refresh()
    }

    /**
     * 点击候选人：进入报名详情
     */
    open fun onItemCandidateClick(position: Int, item: CandidateHolderEntity) {
        val partJobApplyId = item.partJobApplyId?.toLongOrNull() ?: return
        ResumeUtils.markVisitedDetail(item.partJobApplyId)
        val event = EventEntityCompat.buildEvent("", "QTS106514250000", position)
        event.remark = candidateTraceInfo(hashMapOf<String, Any>("partJobApplyId" to partJobApplyId, "partJobId" to (item.partJobId ?: "")))
        TrackerCompact.trackerClickEvent(event)
        QtsRouter.newInstance("/resume/center/detail")
            .withLong("partJobApplyId", partJobApplyId)
            .navigation()
    }

    /**
     * 勾选状态改变，position为-1时表示全选/全不选
     */
    open fun onCheckedChang(position: Int, value: CandidateHolderEntity?) {
    }

    /**
     * 埋点附加信息
     */
    open fun candidateTraceInfo(params: HashMap<String, Any>): String? {
        return GsonUtil.GsonString(params)
    }
}
