/*
 * Pager adapter whose page list can be swapped as a whole. setFragments removes each fragment of
 * the old list from the fragment manager in one transaction, runs it at once, then stores the new
 * list and notifies the pager. getItemPosition returns POSITION_NONE for every page, so after a
 * swap the pager drops its existing pages and asks getItem again.
 */
package com.quavalio.company.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.quanovan.mobile.qpm.probe.launch.QPMFragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends QPMFragmentPagerAdapter {
    public FragmentManager mFragmentMananger;

    public List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mFragmentMananger = fm;
    }

    @Override
    public int getCount() {
        // Before any list is set the pager sees zero pages, so getItem is not reached.
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<Fragment> fragments) {
        // 先移除旧的 Fragment，再替换数据
        if (mFragments != null) {
            FragmentTransaction transcation = mFragmentMananger.beginTransaction();
            for (Fragment fragment : mFragments) {
                transcation.remove(fragment);
            }
            transcation.commit();
            // Runs the removal now instead of later, so the old fragments are gone before
            // notifyDataSetChanged makes the pager build pages from the new list.
            mFragmentMananger.executePendingTransactions();
        }
        mFragments = fragments;
        notifyDataSetChanged();
    }
}
