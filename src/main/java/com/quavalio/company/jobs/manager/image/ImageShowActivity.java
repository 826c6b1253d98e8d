/*
 * Shows a list of photos as swipeable pages in a ViewPager, opened through the ARouter path
 * "/image/show". Everything happens in initView: it reads the PhotoEntity list from the intent
 * extras, inflates one page view per entry, and hands both lists to PhotoVpAdapter. The other
 * lifecycle hooks are left empty.
 */
package com.quavalio.company.jobs.manager.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.PhotoVpAdapter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PhotoEntity;
import com.quavalio.company.lib.utils.QUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/image/show")
public class ImageShowActivity extends BaseActivity {
    public ViewPager mVp;
    public List<View> mViews;
    public ArrayList<PhotoEntity> mData;

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_image_show;
    }

    @Override
    public Object createPresenter() {
        // Returns no presenter because the screen makes no requests and only displays data passed
        // in by the caller.
        return null;
    }

    @Override
    public void initView(View mContentView) {
        setTitle("");
        mVp = findViewById(R.id.vp_image_show);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Callers must put the photo list under the key "UserLoginEntity" exactly. Without
            // extras, mData stays null.
            mData = extras.getParcelableArrayList("UserLoginEntity");
        }
        mViews = new ArrayList<>();
        // When checkEmpty reports no data, no pages are inflated, but the adapter is still built
        // with the empty view list and mData.
        if (!QUtils.checkEmpty(mData)) {
            int size = mData.size();
            for (int i = 0; i <size ; i++) {
                // Inflating one view per entry keeps mViews and mData aligned by index. For
                // example, three photos give three page views.
                View view = LayoutInflater.from(this).inflate(R.layout.jobs_item_image_show,null);
                mViews.add(view);
            }
        }
        mVp.setAdapter(new PhotoVpAdapter(mViews,mData));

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
