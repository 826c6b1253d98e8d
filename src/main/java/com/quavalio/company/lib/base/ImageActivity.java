/*
 * Full-screen viewer that pages through images passed in the intent. initView reads the "pic"
 * string array, the start "index" and the "is_local" flag. It builds one ImageView per entry,
 * decoded from a file path when local and otherwise handed to the shared image loader, and gives
 * the list to a ViewPager adapter. Tapping an image or the back arrow finishes the activity.
 */
package com.quavalio.company.lib.base;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quavalio.company.lib.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {
    public ViewPager mPager;
    public List<ImageView> mImageViews = new ArrayList<ImageView>();
    public String[] mString;
    public String TAG = "ImageActivity";
    public int index;
    public boolean is_local;

    @Override
    public int getLayoutId() {
        return R.layout.pic_lock;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View rootView) {

        ((ImageView) findViewById(R.id.iv_left_arrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                ImageActivity.this.finish();
            }
        });

        mPager = (ViewPager) findViewById(R.id.pager);
        // The array holds file paths when is_local is true and image addresses otherwise.
        mString = getIntent().getStringArrayExtra("pic");
        index = getIntent().getIntExtra("index", 0);
        is_local = getIntent().getBooleanExtra("is_local", false);
        // A missing or empty array finishes the activity at once, before any view or adapter is
        // set.
        if (null == mString || 0 == mString.length) {
            finish();
            return;
        }
        // A view is built for every entry up front, so every image is decoded or requested before
        // the pager shows anything.
        for (String netUrl : mString) {
            ImageView iv = new ImageView(getApplicationContext());
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            if (is_local) {
                iv.setImageBitmap(BitmapFactory.decodeFile(netUrl));
            } else {
                ImageLoaderProvider.getLoader().displayImage(iv, netUrl);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    ImageActivity.this.finish();
                }
            });
            mImageViews.add(iv);
        }
        // The adapter reuses the prebuilt views: instantiateItem adds the view at that position to
        // the pager and returns it as the page key, destroyItem removes it, and isViewFromObject
        // matches them by identity.
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(mImageViews.get(position));
            }

            @Override
            public int getCount() {
                // Equals mImageViews.size(), since the loop above adds exactly one view per entry.
                return mString.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mImageViews.get(position));
                return mImageViews.get(position);
            }


            @Override
            public boolean isViewFromObject(View view, Object object) {

                return view == object;
            }

        });
        // Opens on the page given by the "index" extra, 0 when absent.
        mPager.setCurrentItem(index);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }
}
