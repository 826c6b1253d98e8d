/*
 * Shows a home screen with an auto-rotating image slider above a grid of job classifications, each
 * fetched on its own background thread and bound on the UI thread. setupUI sizes the slider from
 * the screen width, then starts both loads only when a network is available, and errordata_click
 * repeats them on retry. A grid tap checks the login status and the stored company audit state
 * before routing to a screen. A Timer advances the slider every five seconds and shares
 * ADcurrentPage with the page-change listener, so the dot indicators stay in step. onDestroy
 * cancels the timer.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.adapter.HomeAdAdapter;
import com.quavalio.companynew.adapter.HomeReleaseGridAdapter;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.model.HomePartJobClassification;
import com.quavalio.companynew.model.HomeSliderImage;
import com.quavalio.component.user.adapter.MyGridView;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeReleaseActivity extends BaseActivity {
	private String TAG = "HomeReleaseActivity";
	private ViewPager home_release_viewpager;
	private FrameLayout home_release_viewpager_layout;
	private MyGridView home_release_gridview;
	private LinearLayout tagtipsBox;
	private int screenwidth;
	/**
	 * One dot per slider image, rebuilt each time slider data arrives; index i matches ViewPager
	 * page i.
	 */
	private ImageView[] ADtips;
	/**
	 * Index of the highlighted dot, written by both the page-change listener and the timer task,
	 * both on the UI thread.
	 */
	private int ADcurrentPage = 0;
	private Timer timer;
	/**
	 * Login and audit state are read again on every grid tap, so changes made after the screen
	 * opened take effect.
	 */
	private boolean islogin;
	private String authenticated;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		View view = LayoutInflater.from(this).inflate(R.layout.home_release,
				null);
		setContentView(view);
		setBackViewGone();
		setTitle("优聘坊");
		setRightGone();
		home_release_viewpager_layout = (FrameLayout) view
				.findViewById(R.id.home_release_viewpager_layout);
		home_release_viewpager = (ViewPager) view
				.findViewById(R.id.home_release_viewpager);
		tagtipsBox = (LinearLayout) view.findViewById(R.id.tagtipsBox);
		WindowManager wm = this.getWindowManager();
		screenwidth = wm.getDefaultDisplay().getWidth();
		// Height is width*39/83 with integer division; for a 1080 px screen that gives 507 px, and
		// the bottom margin 1080*10/640 gives 16 px.
		LinearLayout.LayoutParams home_release_viewpager_Params = new LinearLayout.LayoutParams(
				screenwidth, (screenwidth * 39 / 83));
		home_release_viewpager_Params.setMargins(0, 0, 0,
				(screenwidth * 10 / 640));
		home_release_viewpager_layout.setLayoutParams(home_release_viewpager_Params);

		home_release_gridview = (MyGridView) view
				.findViewById(R.id.home_release_gridview);
		// The loading view is shown first; when offline, the error view replaces it and neither
		// request starts.
		showLoading("");
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showEroLoading();
		} else {
			initSliderdata();
			initclassificationdata();
		}

	}

	// 初始化业务分类
	private void initclassificationdata() {
		// The request runs off the main thread, and grid changes are posted back with
		// runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult mode = HttpFactory.getInstance()
						.getFirstTag(HomeReleaseActivity.this);
				if (mode == null) {
					showEroLoading();
				} else {
					final List<HomePartJobClassification> returnlist = mode
							.toArray(HomePartJobClassification.class);
					HomeReleaseActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!mode.isSuccess()) {
								showToast(mode.getErrMsg());
								HomeReleaseActivity.this.showEroLoading();
							} else {
								HomeReleaseActivity.this.dismissProgressDialog();
								HomeReleaseGridAdapter adapter = new HomeReleaseGridAdapter(
										HomeReleaseActivity.this, returnlist);
								home_release_gridview.setAdapter(adapter);
								// After the grid is filled, the ScrollView relase_ll is returned
								// to the top.
								ScrollView scrollView = (ScrollView) HomeReleaseActivity
										.this.findViewById(R.id.relase_ll);
								scrollView.smoothScrollTo(0, 0);
								home_release_gridview
										.setOnItemClickListener(new AdapterView.OnItemClickListener() {
											@Override
											public void onItemClick(
													AdapterView<?> parent,
													View view, int position,
													long id) {
												islogin = UserUtil
														.getLoginStatus(HomeReleaseActivity.this);
												authenticated = UserUtil
														.getAuthenticated(HomeReleaseActivity.this);
												// Order of checks: auditing, no company submitted,
												// audit failed; any other audit value opens the
												// class chooser with the tapped item's
												// classification id.
												if (islogin) {
													if (authenticated
															.equalsIgnoreCase(Constant.AUDITING)) {
														showToast("您的公司信息暂在审核中");
														ActivityUtil.ToAuditing(HomeReleaseActivity.this);
													}else if (authenticated
															.equalsIgnoreCase(Constant.NO_SUBMIT)) {
														showToast("请先创建公司");
														ActivityUtil.ToCreateCompany(HomeReleaseActivity.this);
													}else if (authenticated
															.equalsIgnoreCase(Constant.AUDIT_FAIL)) {
														showToast("很抱歉，您的公司审核失败");
														ActivityUtil.ToAuditFailure(HomeReleaseActivity.this);
													}else {
														// 统计分类点击
														if (position==0) {
															MobclickAgent.onEvent(HomeReleaseActivity.this, "classificationId:"+"10006");
														}else if (position==1) {
															MobclickAgent.onEvent(HomeReleaseActivity.this, "classificationId:"+"10007");
														}
														// position indexes returnlist, the same list given
														// to the grid adapter, so it points at the tapped
														// item.
														ActivityUtil.ToChooseClass(HomeReleaseActivity.this, returnlist.get(position).getClassificationId());
													}
												}else {
													showToast("请先登录");
													ToLogin();
												}
											}
										});
							}
						}
					});

				}
			}
		}).start();
	}

	// 初始化轮播广告
	private void initSliderdata() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult mode = HttpFactory.getInstance()
						.getSliderImgs(HomeReleaseActivity.this);
				if (mode != null) {
					if (mode.isSuccess()) {
						final List<HomeSliderImage> returnlist = mode
								.toArray(HomeSliderImage.class);
						// With an empty list, the slider and dots stay untouched and the progress
						// dialog is not dismissed here.
						if (returnlist.size() > 0) {
							HomeReleaseActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									HomeReleaseActivity.this.dismissProgressDialog();
									// Old dots are removed and the page is reset, so a retry
									// rebuilds the indicators instead of appending duplicates.
									tagtipsBox.removeAllViews();
									ADcurrentPage = 0;
									 ADtips = new ImageView[returnlist.size()];
									for (int i = 0; i < ADtips.length; i++) {
										ImageView img =new ImageView(HomeReleaseActivity.this);
										img.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
										ADtips[i]=img;
										
										if (i==0) {
											img.setBackgroundResource(R.drawable.homead_choose);
										}else {
											img.setBackgroundResource(R.drawable.homead_nochoose);
										}
										// Dot size scales with the screen: 1080*15/640 gives 25 px
										// square, with 5 px on each side.
										LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams( new ViewGroup.LayoutParams(screenwidth * 15 / 640,screenwidth * 15 / 640));
										layoutParams.leftMargin=5;
										layoutParams.rightMargin=5;
										tagtipsBox.addView(img,layoutParams);
									}
									HomeAdAdapter homeadadapter=new HomeAdAdapter(HomeReleaseActivity.this, returnlist);
									home_release_viewpager.setAdapter(homeadadapter);
									home_release_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
										@Override
										public void onPageSelected(int position) {
											// The current dot is cleared before moving. When the
											// timer calls setCurrentItem, ADcurrentPage already
											// equals position, so the same dot is cleared and set
											// again.
											ADtips[ADcurrentPage].setBackgroundResource(R.drawable.homead_nochoose);
											ADcurrentPage =position;
											ADtips[position].setBackgroundResource(R.drawable.homead_choose);
										}
										@Override
										public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {}
										@Override
										public void onPageScrollStateChanged(int state) {}
									});
									// The previous timer is cancelled, so a retry does not leave
									// two timers advancing the slider.
									if (timer != null) {
										timer.cancel();
									}
									timer = new Timer();
									// The first tick comes after 5000 ms and then every 5000 ms;
									// the task runs on the Timer thread, so view work is posted to
									// the UI thread.
									timer.schedule(new TimerTask() {
										@Override
										public void run() {
											HomeReleaseActivity.this.runOnUiThread(new Runnable() {
												@Override
												public void run() {
													
													ADtips[ADcurrentPage].setBackgroundResource(R.drawable.homead_nochoose);
													 // Wraps around: with 3 images the page goes 0, 1, 2,
													 // 0.
													 if (ADcurrentPage == ADtips.length-1) {
														 ADcurrentPage = 0;
											          } else {
											        	  ADcurrentPage++;
											          }
													 ADtips[ADcurrentPage].setBackgroundResource(R.drawable.homead_choose);
													 home_release_viewpager.setCurrentItem(ADcurrentPage);
												}
											});
										}
									}, 5000, 5000);

								}
							});
						}
					} else {
	        			// Only a token timeout opens the login screen; any other failure leaves
	        			// the slider empty without a message.
	        			if (mode.getErrCode()==Constant.TokenTimeOut) {
	        				Intent intent = new Intent();
	    					intent.setClass(HomeReleaseActivity.this, LoginActiviy.class);
	    					startActivity(intent);
						}
					}
				}
			}
		}).start();

	}
	
	private void ToLogin(){
		// The static flag is set before starting the login screen, so further calls while it is
		// set start nothing.
		if (!BaseUtils.IS_LOGIN_ACTIVITY_OPENED) {
			BaseUtils.IS_LOGIN_ACTIVITY_OPENED=true;
			Intent intent = new Intent();
			intent.setClass(this, LoginActiviy.class);
			startActivity(intent);
		}	
	}

	@Override
	protected void onDestroy() {
		// Stops the slider timer so its task no longer posts work for a destroyed activity.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	public void errordata_click(View view) {
		// A retry while still offline does nothing and leaves the error view showing.
		if (BaseUtils.isNetWork(getApplicationContext())) {
			showLoading("");
			initSliderdata();
			initclassificationdata();
			super.errordata_click(view);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each time the screen resumes, it scrolls back to the top.
		ScrollView scrollView = (ScrollView) findViewById(R.id.relase_ll);
		scrollView.smoothScrollTo(0, 0);
	}

}
