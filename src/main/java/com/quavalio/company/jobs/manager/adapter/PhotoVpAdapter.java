/*
 * Pages through photos using views the caller builds in advance, one per photo at the same index.
 * instantiateItem loads the photo's getImageMax image into that view's iv_image_show and attaches
 * the view. destroyItem detaches the same view, and isViewFromObject matches by identity because
 * the view itself is returned as the page key.
 */
package com.quavalio.company.jobs.manager.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.utils.ImageUtils;

import java.util.List;

/**
 * @description 照片ViewPager
 */
public class PhotoVpAdapter extends PagerAdapter {

    public List<View> mViews;
    public List<PhotoEntity> mData;

    public PhotoVpAdapter(List<View> mViews, List<PhotoEntity> mData) {
        this.mViews = mViews;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // The page count follows mData, so mViews must hold at least as many views as there are
        // photos.
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {

        View view = mViews.get(position);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image_show);
        ImageUtils.disPlayImage(iv, mData.get(position).getImageMax());
        // A view is attached only while its page exists; destroyItem removes it so it can be
        // attached again later.
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
