package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.quavalio.company.lib.event.ResumeTabEvent
import com.obdatix.common.util.ImmersedHelper
import com.quavalio.company.lib.utils.RxBus
import com.quavalio.company.resume.R
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

/**
 * 首页 tab of the main screen: the candidates in three segments, 0 已报名 (HasApplyFragment), 1 推荐候选人
 * (ResumeRecommedFragment) and 2 看过我 (SeenMeStateFragment). A ResumeTabEvent shows the segment of its
 * type and hands its params (partJobId) to that segment.
 */
class HomeFragment : BaseViewModelFragment() {

    // a segment the child FragmentManager restored (rotation, process restore) is found by its tag
    private val segments: List<Fragment> by lazy {
        listOf(::HasApplyFragment, ::ResumeRecommedFragment, ::SeenMeStateFragment)
            .mapIndexed { i, make -> childFragmentManager.findFragmentByTag("segment$i") ?: make() }
    }
    private val segmentViews = intArrayOf(R.id.tv_segment_apply, R.id.tv_segment_recommend, R.id.tv_segment_seen)
    var curSegment = 0
        private set

    companion object {
        fun newFragment(): HomeFragment {
            return HomeFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.resume_fragment_home

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersedHelper.setPadding(view, 0, ImmersedHelper.getStatusBarHeight(context), 0, 0)
        segmentViews.forEachIndexed { index, id ->
            view.findViewById<View>(id).setOnClickListener { showSegment(index) }
        }
        savedInstanceState?.let { curSegment = it.getInt("curSegment") }
        showSegment(curSegment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("curSegment", curSegment)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        RxBus.getInstance().toObservableSticky(viewLifecycleOwner, ResumeTabEvent::class.java)
            .subscribe {
                RxBus.getInstance().removeStickyEvent(ResumeTabEvent::class.java)
                val segment = segments.getOrNull(it.type)
                // HasApplyFragment keeps the job until it turns visible; SeenMeStateFragment hands it
                // to its list, which exists only once the segment's view is built.
                (segment as? HasApplyFragment)?.changePageArgument(it.params)
                showSegment(it.type)
                childFragmentManager.executePendingTransactions()
                (segment as? SeenMeStateFragment)?.changePageArgument(it.params)
            }
    }

    private fun showSegment(index: Int) {
        if (index !in segments.indices) return
        curSegment = index
        childFragmentManager.beginTransaction().run {
            segments.forEachIndexed { i, fragment ->
                if (i == index) {
                    if (fragment.isAdded) show(fragment) else add(R.id.fl_segment, fragment, "segment$i")
                } else if (fragment.isAdded) {
                    hide(fragment)
                }
            }
            commitAllowingStateLoss()
        }
        segmentViews.forEachIndexed { i, id ->
            view?.findViewById<TextView>(id)?.setTextColor(ContextCompat.getColor(requireContext(),
                if (i == index) R.color.greenStandard else R.color.font_8990A0))
        }
    }
}
