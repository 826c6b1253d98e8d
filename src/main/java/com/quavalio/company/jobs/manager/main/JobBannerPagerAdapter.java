/*
 * Feeds a ViewPager from a fixed list of pre-built page views; each page's key object is the view
 * itself, and pages are reattached on demand instead of inflated per position.
 */
package com.quavalio.company.jobs.manager.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @Description: 首页banner的adapter
 */
public class JobBannerPagerAdapter extends PagerAdapter {

    public List<View> mData;
    public LayoutInflater mInflater;
    public int count = 0;

    public JobBannerPagerAdapter(List<View> mData){

        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero pages, so the pager shows nothing instead of failing.
        return mData!=null && mData.size()>0?mData.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {

        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 添加当前窗体界面
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mData.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, and destroyItem never detaches pages, so a view still
        // held by a container is removed before being added again.
        if(parent != null ) parent.removeView(view);
        String b = "instantiateItem count :"+(count++);
                container.addView(view);

        return view;
    }
}
