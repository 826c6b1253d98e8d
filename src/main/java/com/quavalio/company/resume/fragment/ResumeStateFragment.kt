package com.quavalio.company.resume.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.quavalio.company.resume.R
import com.obdatix.lib.base.mvvm.BaseViewModelFragment

/**
 * 简历列表的外壳：把 getResumeFragment() 给出的列表页放进容器
 */
abstract class ResumeStateFragment : BaseViewModelFragment() {
    var candidateListFragment: Fragment? = null

    abstract fun getResumeFragment(): Fragment

    override fun getLayoutId(): Int {
        return R.layout.resume_fragment_state
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = childFragmentManager.findFragmentByTag("candidateList") ?: getResumeFragment().also {
            childFragmentManager.beginTransaction().add(R.id.fl_resume_list, it, "candidateList").commitNowAllowingStateLoss()
        }
        candidateListFragment = fragment
    }
}
