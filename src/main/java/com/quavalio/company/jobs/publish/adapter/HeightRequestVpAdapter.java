/*
 * Pages a fixed list of prebuilt views, each view serving as its own page key. Returning
 * POSITION_NONE makes the ViewPager destroy and recreate every page on notifyDataSetChanged, so
 * replacing views in mViews takes effect.
 */
package com.quavalio.company.jobs.publish.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HeightRequestVpAdapter extends PagerAdapter {

    public List<View> mViews;

    public HeightRequestVpAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // The view itself is returned as the key, which isViewFromObject checks by identity.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
