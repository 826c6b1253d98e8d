/*
 * Pages through a fixed list of prebuilt views in a ViewPager. Each page object is the view
 * itself, so instantiateItem adds the view and returns it, and isViewFromObject compares by
 * identity. setData swaps the list without notifying the pager.
 */
package com.quavalio.component.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    public List<View> data;
    public Context mContext;

    public GuideAdapter(Context mContext, List<View> data) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instance that instantiateItem added for this position.
        container.removeView(data.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view becomes the page key, which is why isViewFromObject can compare by reference.
        container.addView(data.get(position));
        return data.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void setData(List<View> data) {
        this.data = data;
    }

}
