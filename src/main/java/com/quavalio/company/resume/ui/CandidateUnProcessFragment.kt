/*
 * Lists urgent pending candidates in a RecyclerView, paged through CandidateUnProcessVM. The job
 * id from the arguments goes to the view model before the first refresh. Scrolling down to the
 * last row calls loadMore. Each page posted to resumeListLD replaces the adapter list when the
 * view model is on page one and is appended otherwise. The isEnd flag marks the last page and also
 * blocks repeat loads while one is in flight.
 */
package com.quavalio.company.resume.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavalio.company.lib.bean.ResumeListEntityV2
import com.quavalio.company.resume.R
import com.quavalio.company.resume.adapter.ResumeListAdapterV2
import com.quavalio.company.resume.callback.ResumeListItemCallbackV2
import com.quavalio.company.resume.vm.CandidateUnProcessVM
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

/**
 * 待处理简历列表（加急）：一个职位或全部职位等待录取的候选人
 */
class CandidateUnProcessFragment : BaseViewModelFragment() {
    companion object {
        /**
         * The id is read back in onViewCreated under the same key.
         */
        fun newFragment(partJobId: String?): CandidateUnProcessFragment {
            return CandidateUnProcessFragment().apply {
                arguments = Bundle().apply { putString("partJobId", partJobId) }
            }
        }
    }

    private val vm by lazy { getViewModel(CandidateUnProcessVM::class.java) }
    private var adapter: ResumeListAdapterV2? = null
    /**
     * Set to true when a load starts and recomputed from each page that arrives, so the scroll
     * listener fires at most one loadMore per page.
     */
    private var isEnd = false

    override fun getLayoutId(): Int = R.layout.resume_fragment_candidate_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm.partJobId = arguments?.getString("partJobId")
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        adapter = ResumeListAdapterV2(requireContext(), 0, object : ResumeListItemCallbackV2 {
            override fun onCheckBoxClick(resultSet: MutableSet<ResumeListEntityV2.Result>?) {
            }

            override fun onContractClick(applyId: Int) {
            }
        }).apply {
            setFromUrgent(true)
            setmResumeEntityList(ArrayList())
        }
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Example: with 20 rows, scrolling down until row 19 is the last visible one
                // triggers the next page; dy > 0 keeps upward scrolls and zero-distance callbacks
                // from loading.
                if (!isEnd && dy > 0 && layoutManager.findLastVisibleItemPosition() >= (adapter?.itemCount ?: 0) - 1) {
                    isEnd = true
                    vm.loadMore()
                }
            }
        })
        vm.resumeListLD.observe(viewLifecycleOwner, Observer { page ->
            val results = page.results ?: ArrayList()
            if (vm.pageNum == 1) {
                adapter?.setmResumeEntityList(results)
            } else {
                adapter?.addmResumeEntityList(results)
            }
            // Fewer than 20 rows, the view model's page size, also counts as the last page, so a
            // page of 13 rows stops further loads even if the server's flag is false.
            isEnd = page.isEnd || results.size < 20
            adapter?.notifyDataSetChanged()
        })
        vm.refresh()
    }

    override fun onBadNetworkError() {
        super.onBadNetworkError()
        // Clearing the flag lets the next scroll to the bottom ask again after a failed load.
        isEnd = false
    }
}
