/*
 * Backs a ViewPager with a list of fragments supplied by the caller. Pages that leave are
 * destroyed and keep only their saved state. Only the current page is resumed.
 */
package com.quavalio.company.lib.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面离开后只保存状态、释放 Fragment
 */
public class FragmentArchivePagerAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> mFragments;

    public FragmentArchivePagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is held by reference, so changes to it need notifyDataSetChanged.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return mFragments == null ? 0 : mFragments.size();
    }
}
