/*
 * Shows a five-page pager of pending-work fragments under a row of tab labels, with a sliding
 * cursor image and count badges on four of the labels. setupUI registers two broadcast receivers,
 * builds the fragments and badges, and attaches MyOnPageChangeListener, which recolors the labels,
 * moves the cursor and swaps the title bar's right-text action for each page. Tab taps and the
 * HomeTakeSelect broadcast both only set the pager's current item, so every page-change side
 * effect runs through onPageSelected. Badge counts are read through UserUtil in initBadgeView,
 * which the UpdateTakeMessageCount broadcast reruns, and onDestroy unregisters both receivers.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.FragmentPagerBaseAdapter;
import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.fragment.HomeTakePendEmployFragment;
import com.quavalio.companynew.fragment.HomeTakePendEvaluateFragment;
import com.quavalio.companynew.fragment.HomeTakePendPayFragment;
import com.quavalio.companynew.fragment.HomeTakePendWorkFragment;
import com.quavalio.companynew.fragment.HomeTakeStuApplyFragment;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.UserUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class HomeTakeActivity extends BaseActivity implements OnClickListener {
	private String TAG = "HomeTakeActivity";
	private TextView tv_guid1, tv_guid2, tv_guid3, tv_guid4, tv_pay;
	private ViewPager home_take_viewpager;
	private HomeTakePendEmployFragment homeTakePendEmployFragment;
	private HomeTakePendWorkFragment homeTakePendWorkFragment;
	private HomeTakePendPayFragment homeTakePendPayFragment;
	private HomeTakePendEvaluateFragment homeTakePendEvaluateFragment;
	private HomeTakeStuApplyFragment homeTakeStuApplyFragment;
	/**
	 * badgeview1 sits on tv_guid1, badgeview2 on tv_guid2, badgePayView on tv_pay and badgeview4
	 * on tv_guid4; tv_guid3 has no badge.
	 */
	BadgeView badgeview1, badgeview2, badgePayView, badgeview4;
	private HomeTakeSelect homeTakeSelect = new HomeTakeSelect();

	/**
	 * These four counts are overwritten from UserUtil each time initBadgeView runs and are only
	 * read there.
	 */
	int applyingcount = 0;// / 申请中
	int toPayCount = 0;// / 待付款数目
	int toApplycount = 0;// 待录取
	int wokringcount = 0;// 工作中
	/**
	 * Page that was showing before the latest selection; it starts at 0 to match the pager's first
	 * item and decides when page 0's batch state is cleared.
	 */
	private int lastPagerPosition = 0;
	private UpdateTakeMessageCount updateTakeMessageCount = new UpdateTakeMessageCount();

	@Override
	public void setupUI(Bundle savedInstanceState) {

		// Both receivers are registered here and unregistered in onDestroy, so the two places must
		// stay paired.
		registerReceiver(homeTakeSelect, new IntentFilter(Constant.HomeTakeSelect));
		registerReceiver(updateTakeMessageCount, new IntentFilter(Constant.UpdateTakeMessageCount));
		View view = LayoutInflater.from(this).inflate(R.layout.home_take, null);
		setContentView(view);
		setBackViewGone();
		setTitle("待处理");
		setRightText("批量");
		// This handler does nothing; the working batch toggle is only installed by onPageSelected
		// when page 0 is selected.
		setRightTextClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		setRightImageViewClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HomeTakeActivity.this, MessageHomeActivity.class);
				startActivity(intent);
			}
		});

		cursor = (ImageView) view.findViewById(R.id.cursor);

		// screenW has to be set before MyOnPageChangeListener is constructed further down, because
		// the listener reads it once in its field initializer to get its step width.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenW = dm.widthPixels;
		// An identity translation leaves the cursor at its left-most position; later movement is
		// done only with TranslateAnimation in onPageSelected.
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);

		cursor.setImageMatrix(matrix);

		tv_guid1 = (TextView) view.findViewById(R.id.tv_guid1);
		tv_guid2 = (TextView) view.findViewById(R.id.tv_guid2);
		tv_guid3 = (TextView) view.findViewById(R.id.tv_guid3);
		tv_guid4 = (TextView) view.findViewById(R.id.tv_guid4);
		tv_pay = (TextView) view.findViewById(R.id.tv_pay);
		tv_pay.setOnClickListener(this);
		tv_guid1.setOnClickListener(this);
		tv_guid2.setOnClickListener(this);
		tv_guid3.setOnClickListener(this);
		tv_guid4.setOnClickListener(this);

		home_take_viewpager = (ViewPager) view.findViewById(R.id.home_take_viewpager);
		List<Fragment> allfragment = new ArrayList<Fragment>();

		// Insertion order fixes the page indices: 0 employ, 1 work, 2 pay, 3 evaluate, 4 student
		// apply; onClick, the color switch and the cursor offsets all depend on this order.
		homeTakePendEmployFragment = new HomeTakePendEmployFragment(HomeTakeActivity.this);
		homeTakePendWorkFragment = new HomeTakePendWorkFragment();
		homeTakePendPayFragment = new HomeTakePendPayFragment();
		homeTakePendEvaluateFragment = new HomeTakePendEvaluateFragment(HomeTakeActivity.this);
		homeTakeStuApplyFragment = new HomeTakeStuApplyFragment();
		allfragment.add(homeTakePendEmployFragment);
		allfragment.add(homeTakePendWorkFragment);
		allfragment.add(homeTakePendPayFragment);
		allfragment.add(homeTakePendEvaluateFragment);
		allfragment.add(homeTakeStuApplyFragment);
		home_take_viewpager.setAdapter(new FragmentPagerBaseAdapter(getSupportFragmentManager(), allfragment));
		// Item 0 is set before the listener is attached, so onPageSelected does not run for the
		// first page at startup.
		home_take_viewpager.setCurrentItem(0);
		home_take_viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Badges are created here, so the null checks in initBadgeView only build a badge that is
		// missing.
		badgeview1 = new BadgeView(this, tv_guid1);

		badgeview2 = new BadgeView(this, tv_guid2);

		badgePayView = new BadgeView(this, tv_pay);

		badgeview4 = new BadgeView(this, tv_guid4);
		initBadgeView();
	}

	public class MyOnPageChangeListener implements OnPageChangeListener {

		/**
		 * Width of one tab slot, a fifth of the screen; e.g. screenW 1080 gives one = 216 pixels
		 * between adjacent cursor positions.
		 */
		private int one = screenW / 5;

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageSelected(int position) {
			// Any selection made while page 0 was showing clears that page's batch state before
			// lastPagerPosition moves on to the new page.
			if (lastPagerPosition == 0) {
				// 离开第一页时清除其批量选择状态
				homeTakePendEmployFragment.clearPagerStatus();
			}
			lastPagerPosition = position;
			if (position == 0) {
				setRightText("批量");
				setRightViewGone();
				// A fresh handler is installed on every selection of page 0; it toggles batch mode
				// on the employ fragment's list.
				setRightTextClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						TakePendListAdapter adapter = homeTakePendEmployFragment.getAdapter();
						XListView xListView = homeTakePendEmployFragment.getXlistview();
						// The right text doubles as the mode flag: "批量" means batch mode is off
						// and tapping turns it on, "取消" means it is on and tapping turns it off.
						if (getRightText().equals("批量")) {
							// With an empty list only a toast is shown and the mode text stays
							// "批量".
							if (homeTakePendEmployFragment.getAdapterSize() == 0) {
								showToast("无数据");
							} else {
								setRightText("取消");
								// Entering batch mode opens every row, enables the row animation
								// and disables pull-to-refresh until the mode is left again.
								if (adapter != null && adapter.getCount() > 0) {
									for (int i = 0; i < adapter.getCount(); i++) {
										ApplyBean bean = adapter.getItem(i);
										bean.setLeftOpen(true);
									}
									adapter.setNeedAnim(true);
									adapter.notifyDataSetChanged();
									xListView.setPullRefreshEnable(false);
								}
								// Slides enroll_layout in from one of its own widths to the left
								// to its normal place over 500 ms; this happens even when the
								// adapter is null.
								TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
										Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
										Animation.RELATIVE_TO_SELF, 0f);
								anim.setDuration(500);
								MainActivity.enroll_layout.startAnimation(anim);
								MainActivity.enroll_layout.setVisibility(View.VISIBLE);
							}

						} else {
							// Leaving batch mode clears the fragment's status, closes every row,
							// re-enables pull-to-refresh and hides enroll_layout without
							// animation.
							setRightText("批量");
							homeTakePendEmployFragment.clearPagerStatus();
							if (adapter != null && adapter.getCount() > 0) {
								for (int i = 0; i < adapter.getCount(); i++) {
									ApplyBean bean = adapter.getItem(i);
									bean.setLeftOpen(false);
								}
								adapter.notifyDataSetChanged();
								xListView.setPullRefreshEnable(true);
							}
							MainActivity.enroll_layout.setVisibility(View.GONE);
						}
					}
				});
			} else {
				// On pages 1 to 4 the right text is blanked and both MainActivity layouts are
				// hidden.
				setRightText("");
				MainActivity.enroll_layout.setVisibility(View.GONE);
				MainActivity.eval_layout.setVisibility(View.GONE);
			}

			// The cursor moves from the old slot to the new one; e.g. one = 216 going from page 1
			// to page 3 animates x from 216 to 648. currIndex is updated only after the animation
			// is built because the start position needs the old value.
			Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(200);
			cursor.startAnimation(animation);
			Log.v(TAG, "position  " + position);
			// Exactly one label gets the selected color; tv_pay is the label for page 2 and
			// tv_guid3 for page 3.
			switch (position) {
			case 0:
				tv_guid1.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_pay.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				break;
			case 1:
				tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid2.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				tv_pay.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				break;
			case 2:
				tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_pay.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				break;
			case 3:
				tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_pay.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));

				tv_guid3.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				tv_guid4.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				break;
			case 4:
				tv_guid1.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid2.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_pay.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid3.setTextColor(getResources().getColor(R.color.home_take_unselectcolor));
				tv_guid4.setTextColor(getResources().getColor(R.color.home_take_selectcolor));
				break;
			}
		}
	}

	int screenW;
	private int currIndex;
	private ImageView cursor;

	@Override
	public void onClick(View v) {
		// Label-to-page mapping is not in label order: tv_pay opens page 2, tv_guid3 page 3 and
		// tv_guid4 page 4.
		switch (v.getId()) {
		case R.id.tv_guid1:
			home_take_viewpager.setCurrentItem(0);
			break;
		case R.id.tv_guid2:
			home_take_viewpager.setCurrentItem(1);
			break;
		case R.id.tv_guid3:
			home_take_viewpager.setCurrentItem(3);
			break;
		case R.id.tv_guid4:
			home_take_viewpager.setCurrentItem(4);
			break;
		case R.id.tv_pay:
			home_take_viewpager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	class HomeTakeSelect extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing "position" extra selects page 0.
			int position = intent.getIntExtra("position", 0);

			home_take_viewpager.setCurrentItem(position);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(homeTakeSelect);
		unregisterReceiver(updateTakeMessageCount);
		super.onDestroy();
	}

	/**
	 * For each count: above 99 the badge shows "...", from 1 to 99 it shows the number, and 0 or
	 * less hides it; e.g. 100 gives "...", 7 gives "7", 0 hides.
	 */
	private void initBadgeView() {
		if (badgeview1 == null) {
			badgeview1 = new BadgeView(this, tv_guid1);
		}
		if (badgeview2 == null) {
			badgeview2 = new BadgeView(this, tv_guid2);
		}
		if (badgePayView == null) {
			badgePayView = new BadgeView(this, tv_pay);
		}
		if (badgeview4 == null) {
			badgeview4 = new BadgeView(this, tv_guid4);
		}
		// Mapping: toApplycount goes to badgeview1, wokringcount to badgeview2, toPayCount to
		// badgePayView, applyingcount to badgeview4.
		applyingcount = UserUtil.getapplyingcount(HomeTakeActivity.this);
		toApplycount = UserUtil.gettoApplycount(HomeTakeActivity.this);
		wokringcount = UserUtil.getwokringcount(HomeTakeActivity.this);
		toPayCount = UserUtil.getToPayCount(HomeTakeActivity.this);
		if (toApplycount > 0) {
			if (toApplycount > 99) {
				badgeview1.setText("...");
			} else {
				badgeview1.setText("" + toApplycount);
			}
			badgeview1.show();
		} else {
			badgeview1.hide();
		}

		if (wokringcount > 0) {
			if (wokringcount > 99) {
				badgeview2.setText("...");
			} else {
				badgeview2.setText("" + wokringcount);
			}
			badgeview2.show();
		} else {
			badgeview2.hide();
		}

		if (toPayCount > 0) {
			if (toPayCount > 99) {
				badgePayView.setText("...");
			} else {
				badgePayView.setText("" + toPayCount);
			}
			badgePayView.show();
		} else {
			badgePayView.hide();
		}
		if (applyingcount > 0) {
			if (applyingcount > 99) {
				badgeview4.setText("...");
			} else {
				badgeview4.setText("" + applyingcount);
			}
			badgeview4.show();
		} else {
			badgeview4.hide();
		}
	}

	class UpdateTakeMessageCount extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The intent's extras are ignored; every broadcast rereads all four counts.
			initBadgeView();
		}
	}

}
