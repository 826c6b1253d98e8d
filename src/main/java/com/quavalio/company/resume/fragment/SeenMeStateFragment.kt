/*
 * Resume state wrapper whose inner list is a SeenMeFragment; changePageArgument forwards page
 * arguments only when the inner fragment has that type.
 */
package com.quavalio.company.resume.fragment

import androidx.fragment.app.Fragment

class SeenMeStateFragment : ResumeStateFragment() {


    override fun getResumeFragment(): Fragment {
        return SeenMeFragment.newFragment()
    }

    fun changePageArgument(pageArgument: Map<String, Any>?) {
        (candidateListFragment as? SeenMeFragment)?.changePageArgument(pageArgument)
    }
}
