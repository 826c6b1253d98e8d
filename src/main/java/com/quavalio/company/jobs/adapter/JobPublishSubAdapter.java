/*
 * Serves the picker's pages straight from the list it is given: position n shows
 * mFragments.get(n), and the page count is the list size. Unlike JobPublishAdapter, it keeps
 * FragmentStateAdapter's default position-based item ids.
 */
package com.quavalio.company.jobs.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages of the category picker, one per job type.
 */
public class JobPublishSubAdapter extends FragmentStateAdapter {

    public List<Fragment> mFragments;

    public JobPublishSubAdapter(@NonNull Fragment fragment, List<Fragment> fragments) {
        super(fragment);
        this.mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments.size();
    }
}
