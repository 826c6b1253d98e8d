package com.quavalio.company.jobs.ui;

import androidx.fragment.app.Fragment;

/**
 * Step 1 of JobPublishActivity: the category picker of ReleaseJobCategoryFragment (its layout is
 * jobs_frag_publish_step1_new). Going back from step 1 also closes the open third column.
 */
public class ReleaseJobStep1NewFragment extends ReleaseJobCategoryFragment {

    public void clearThirdCategory() {
        if (mViewPager2 == null || mFragmentList.isEmpty()) {
            return;
        }
        Fragment fragment = mFragmentList.get(mViewPager2.getCurrentItem());
        if (fragment instanceof ReleaseJobCategorySubFragment) {
            ((ReleaseJobCategorySubFragment) fragment).clearThirdCategory();
        }
    }
}
