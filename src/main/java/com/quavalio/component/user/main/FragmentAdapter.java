/*
 * Shows a swappable list of fragments as pager pages. setFragments removes the old fragments
 * before it replaces the list, and getItemPosition returns POSITION_NONE, so notifyDataSetChanged
 * makes the pager rebuild every page from the new list.
 */
package com.quavalio.component.user.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {
    public FragmentManager mFragmentMananger;
    public List<Fragment> mFragments;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
        mFragmentMananger = fm;
    }

    @Override
    public int getCount() {
        // Until setFragments is first called the list is null, so the pager sees zero pages.
        return mFragments != null ? mFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
       return mFragments.get(position);
    }


    public void setFragments(List<Fragment> fragments) {
        if (mFragments != null) {
            FragmentTransaction ft = mFragmentMananger.beginTransaction();
            for (Fragment f : mFragments) {
                ft.remove(f);
            }
            ft.commit();
            // This runs the removals at once, so they finish before the pager asks getItem for the
            // new fragments.
            mFragmentMananger.executePendingTransactions();
        }
        mFragments = fragments;
        notifyDataSetChanged();
    }



    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
