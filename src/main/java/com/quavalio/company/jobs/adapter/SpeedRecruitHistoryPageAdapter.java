/*
 * Hands the pager the tab fragments by position from mFragments. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state.
 */
package com.quavalio.company.jobs.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the purchase history: one fragment per tab, in the order of the tabs.
 */
public class SpeedRecruitHistoryPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> mFragments;

    public SpeedRecruitHistoryPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * Swaps in the new list by reference and tells the pager to read the count and pages again.
     */
    public void updateData(List<Fragment> fragments) {
        this.mFragments = fragments;
        notifyDataSetChanged();
    }
}
