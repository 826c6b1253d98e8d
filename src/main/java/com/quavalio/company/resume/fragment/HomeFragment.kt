package com.quavalio.company.resume.fragment

/**
 * 首页 tab of the main screen: the resume tab (slot 0 of ResumeDelegate).
 */
class HomeFragment : ResumeTabFragment() {

    companion object {
        fun newFragment(): HomeFragment {
            return HomeFragment()
        }
    }
}
