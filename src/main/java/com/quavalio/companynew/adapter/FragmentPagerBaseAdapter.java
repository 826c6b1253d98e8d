package com.quavalio.companynew.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a view pager, one fragment each, in the order of the list.
 */
public class FragmentPagerBaseAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public FragmentPagerBaseAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
