/*
 * Full-screen pager over the images named in the launching intent's "pic" array, opening at the
 * "index" extra. One ImageView per entry is built up front and loaded through ImageLoader, and
 * tapping any image finishes the activity. A null or empty array finishes the activity at once.
 */
package com.quavalio.companynew.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageActivity extends BaseActivity {
	private ViewPager mPager;
	private String[] mString;
	/**
	 * Holds one view per entry of mString, in the same order, so the adapter can index both by
	 * position.
	 */
	private List<ImageView> mImageViews = new ArrayList<ImageView>();
	private int index;
	private String TAG = "ImageActivity";
	private boolean is_local;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.pic_lock);
		setTitleVisibility(View.GONE);
		mPager = (ViewPager) findViewById(R.id.pager);
		mString = getIntent().getStringArrayExtra("pic");
		index = getIntent().getIntExtra("index", 0);
		// When is_local is true, each entry is a file path handed to ImageLoader as a file URI.
		// Otherwise the entry is handed to ImageLoader as a URI.
		is_local = getIntent().getBooleanExtra("is_local", false);
		// Logs 0 when the "pic" extra is absent.
		Log.v(TAG, "mString   " + (mString == null ? 0 : mString.length));
		if (mString != null && mString.length != 0) {
			for (String mstring : mString) {
				ImageView mImageView = new ImageView(getApplicationContext());
				mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				if (is_local) {
					ImageLoader.getInstance().displayImage("file://" + mstring, mImageView);
				} else {
					ImageLoader.getInstance().displayImage(mstring, mImageView);
				}
				mImageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				mImageViews.add(mImageView);
			}
			Log.v(TAG, "mImageViews   " + mImageViews.size());
			// The adapter hands out the prebuilt views instead of creating new ones, and
			// destroyItem only detaches a view so it can be added again later.
			mPager.setAdapter(new PagerAdapter() {

				@Override
				public boolean isViewFromObject(View view, Object object) {
					return view == object;
				}

				@Override
				public int getCount() {
					// mString's length equals mImageViews' size, since one view was added per
					// entry.
					return mString.length;
				}

				@Override
				public Object instantiateItem(ViewGroup container, int position) {
					container.addView(mImageViews.get(position));
					return mImageViews.get(position);
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					container.removeView(mImageViews.get(position));
				}
			});

			// index defaults to 0 when the "index" extra is absent.
			mPager.setCurrentItem(index);
		} else {
			finish();
		}

	}

}
