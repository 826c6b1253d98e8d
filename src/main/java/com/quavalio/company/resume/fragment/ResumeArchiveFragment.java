package com.quavalio.company.resume.fragment;

import android.os.Bundle;

/**
 * The sign-up tab of the resume page: the applicants of every job by state, the one-job archive
 * with no job given.
 */
public class ResumeArchiveFragment extends ResumeOneJobArchiveFragment {

    public ResumeArchiveFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("index", 0);
        bundle.putLong("partJobId", 0L);
        bundle.putInt("showType", 0);
        setArguments(bundle);
    }

    /**
     * The tab shown, 0 to 3 in tab order.
     */
    public int getSelectIndex() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }
}
