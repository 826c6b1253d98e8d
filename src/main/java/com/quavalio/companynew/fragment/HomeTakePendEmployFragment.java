/*
 * Fragment that lists the applications awaiting an admission decision and lets the host screen
 * admit or reject them in batches. getdata() fetches the list on a worker thread and applies the
 * result on the UI thread: it refills the shared alldata list, rebuilds the adapter, and shows a
 * timed notice when totalCount is over 20. A ReloadDLQ broadcast receiver lives from onCreate to
 * onDestroy. On each broadcast it patches one item's remark, removes one item locally, or calls
 * getdata() again. Batch mode is switched by the host activity's right text ("批量"/"取消"). While it
 * is on, the static MainActivity.enroll_layout is shown, and its buttons join the checked ids and
 * send them to the pass or reject screen.
 */
package com.quavalio.companynew.fragment;

import java.util.List;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.activity.HomeTakeActivity;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.activity.PartJobApplyPass;
import com.quavalio.companynew.activity.PartJobApplyunPass;
import com.quavalio.companynew.activity.SignupSheetBaseActivity;
import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class HomeTakePendEmployFragment extends TakeBaseFragment {

	/** 管理待录取 通知刷新 **/
	class ReloadDLQ extends BroadcastReceiver {

		/**
		 * A non-empty remark updates the matching item's companyRemark in place and stops. With no
		 * remark and totalCount under 20, the matching item is removed locally, and the empty view
		 * is shown if nothing is left. All other cases reach getdata(): a null intent, an empty
		 * list, id 0, no matching item, or totalCount of 20 or more. Example: id 42 with remark
		 * "ok" found at index 3 changes only item 3, with no network call.
		 */
		@Override
		public void onReceive(Context arg0, Intent intent) {

			if (intent != null) {
				// 获取成功的partJobApplyId
				long partJobApplyId = intent.getLongExtra("partJobApplyId", 0);
				String remark = intent.getStringExtra("remark");// 如果有说明需要刷新备注
																// 没有步骤需要刷新
				if (!BaseUtils.isEmpty(alldata) && partJobApplyId != 0) {
					// 更新本地数据
					if (!BaseUtils.isEmpty(remark)) {
						for (int i = 0; i < alldata.size(); i++) {

							if (partJobApplyId == alldata.get(i)
									.getPartJobApplyId()) {
								alldata.get(i).setCompanyRemark(remark);
								adapter.notifyDataSetChanged();
								return;
							}
						}
					} else {// 更新
						// At 20 or more records the list falls through to getdata(), so it is
						// fetched from the server again rather than trimmed locally.
						if (totalCount < 20) {
							for (int i = 0; i < alldata.size(); i++) {
								if (partJobApplyId == alldata.get(i)
										.getPartJobApplyId()) {
									// The method returns right after removing, so shifted indices
									// never affect the loop.
									alldata.remove(alldata.get(i));
									if (BaseUtils.isEmpty(alldata)) {
										setNoData(reloadListener);
										return;
									}
									adapter.notifyDataSetChanged();
									return;
								}
							}
						}
					}
				}
			}
			// 重新载入数据
			getdata();
		}

	}

	/**
	 * Public no-arg constructor so the framework can re-create the fragment; it does not set
	 * activity.
	 */
	public HomeTakePendEmployFragment() {
		super();
	}

	/**
	 * onCreate, onDestroy and the batch toggle all dereference activity, so it must be non-null
	 * before onCreate runs.
	 */
	public HomeTakePendEmployFragment(HomeTakeActivity activity) {
		super();
		this.activity = activity;
	}

	private String TAG = "HomeTakePendEmployFragment";
	private TextView total_num_tv;
	private TextView last_num;
	private RelativeLayout notice_layout;
	/** 广播接收器 **/
	private ReloadDLQ reloadDLQ = new ReloadDLQ();
	/**
	 * Total from the last successful fetch; 20 is the threshold for the notice and for local
	 * removal in ReloadDLQ.
	 */
	private int totalCount;
	/**
	 * Slides the notice up by its own height (Y from 0 to -1 of self) over 500 ms. The delayed
	 * runnables rebuild it if it is null.
	 */
	private TranslateAnimation mHiddenAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册广播
		activity.registerReceiver(reloadDLQ, new IntentFilter(
				Constant.ReloadManagerDLQ));
		// Y goes from 0 to -1 times the view's own height, so the view slides up and out.
		mHiddenAnimation = new TranslateAnimation(
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f,
				android.view.animation.Animation.RELATIVE_TO_SELF, 0.0f,
				android.view.animation.Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAnimation.setDuration(500);
		((HomeTakeActivity)(activity)).setRightText("批量");
		((HomeTakeActivity)(activity)).setRightViewGone();
		((HomeTakeActivity)(activity)).setRightTextClickListener(new View.OnClickListener() {
			// The current right text decides the action: "批量" enters batch mode, any other text
			// leaves it.
			@Override
			public void onClick(View v) {

				TakePendListAdapter adapter = getAdapter();
				XListView xlistview = getXlistview();
				if (((HomeTakeActivity) activity).getRightText().equals("批量")) {
					
					// 没有数据 弹框提示没有数据
					if (getAdapterSize() == 0) {
						Toast.makeText(getActivity(), "无数据", Toast.LENGTH_SHORT)
								.show();
					} else {
						
						((HomeTakeActivity) activity).setRightText("取消");
						// Every item is marked leftOpen with animation so the selection controls
						// appear. Pull refresh is turned off so a reload cannot wipe the
						// selection, but only when the adapter has rows.
						if (adapter != null && adapter.getCount() > 0) {
							int length = adapter.getCount();
							for (int i = 0; i < length; i++) {
								ApplyBean bean = adapter.getItem(i);
								bean.setLeftOpen(true);
							}
							adapter.setNeedAnim(true);
							adapter.notifyDataSetChanged();
							// 批量操作，将禁用下拉刷新功能
							xlistview.setPullRefreshEnable(false);
						}
						
						// slide in from the left to display the view.
						TranslateAnimation anim = new TranslateAnimation(
								Animation.RELATIVE_TO_SELF, -1.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f,
								Animation.RELATIVE_TO_SELF, 0.0f);
						anim.setDuration(500);
						// enroll_layout slides in from the left, X from -1 to 0 of its own width,
						// over 500 ms.
						MainActivity.enroll_layout.startAnimation(anim);
						MainActivity.enroll_layout.setVisibility(View.VISIBLE);
					}
				} else {
					
					((HomeTakeActivity) activity).setRightText("批量");
					
					// Clears the checked flags and the collected ids, hides enroll_layout and
					// re-enables pull refresh before items are closed below.
					clearPagerStatus();
					if (adapter != null && adapter.getCount() > 0) {
						int length = adapter.getCount();
						for (int i = 0; i < length; i++) {
							ApplyBean bean = adapter.getItem(i);
							bean.setLeftOpen(false);
						}
						adapter.notifyDataSetChanged();
						// 取消批量操作，将恢复下拉刷新功能
						xlistview.setPullRefreshEnable(true);
					}

					MainActivity.enroll_layout.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v(TAG, "onCreateView");

		// The view is inflated once and cached in rootView; later calls reuse it and initView is
		// not run again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_take_pend_employ_fragment,
					container, false);
			initView(rootView);
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned for the new one.
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	/** 获取管理 待录取列表 **/
	void getdata() {

		// Offline: stop the list's refresh indicator, show the retry view with the network
		// message, hide the loader, and send no request.
		if (!BaseUtils.isNetWork(getActivity())) {
			XListViewUtil.endload(xlistview);
			setNoDataOrNetView(reloadListener);
			default_text.setText("网络异常，请检查网络连接后重试");
			loading_layout.setVisibility(View.GONE);
		} else {
			// The spinner is shown only when the empty view is visible, no load is already
			// showing, and tab 1 is current.
			if (nojz.getVisibility() == View.VISIBLE
					&& loading_layout.getVisibility() != View.VISIBLE && MainActivity.mTabHost.getCurrentTab() == 1) {
				showLoading();
			}
			MobclickAgent.onEvent(getActivity(), "administration:1001");
			// The request runs off the main thread. getActivity() is checked before posting and
			// again inside the UI runnable, because the fragment may detach while the request
			// runs.
			new Thread(new Runnable() {
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getToPassList(getActivity());
					final android.app.Activity act = getActivity();
					if (act != null) {
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (getActivity() == null) {
									return;
								}
								dissmiss();
								XListViewUtil.endload(xlistview);
								// A null result counts as a failed request: show a toast and the
								// retry view.
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试",
											Toast.LENGTH_SHORT).show();
									setNoDataOrNetView(reloadListener);
								} else if (!mBaseResult.isSuccess()) {
									// Error 4004 is handed to setTokenErro and shows no retry
									// view; any other error shows its message and the retry view.
									if (mBaseResult.getErrCode() == 4004) {
										HttpFactory.getInstance().setTokenErro(
												getActivity());
									} else {
										Toast.makeText(getActivity(),
												mBaseResult.getErrMsg(),
												Toast.LENGTH_SHORT).show();
										setNoDataOrNetView(reloadListener);
									}
								} else {
									setListVisible();
									ApplyMode mode = mBaseResult
											.toObject(ApplyMode.class);
									// The total is also stored through UserUtil.setapplyingcount.
									// toUpdateMessageCount and fragmentReloadViewData compare
									// against the stored count.
									totalCount = mode.getTotalCount();
									UserUtil.setapplyingcount(getActivity(),
											totalCount);
									if (BaseUtils.isEmpty(mode
											.getPartJobApplyVOs())) {
										alldata.clear();
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
										setNoData(reloadListener);
									} else {
										alldata.clear();
										alldata.addAll(mode
												.getPartJobApplyVOs());
										// A new adapter is built on every fetch, always over the
										// same alldata list. That is why ReloadDLQ's in-place
										// edits appear after notifyDataSetChanged.
										adapter = new TakePendListAdapter(
												(BaseActivity) getActivity(),
												HomeTakePendEmployFragment.this, alldata);
										xlistview.setAdapter(adapter);
										if (alldata.size() > UserUtil
												.gettoApplycount(getActivity())) {
											getCountNum();
										}

										// Example: totalCount 35 shows "您还有35条…" and last_num
										// "15". Pull refresh stays off for 4500 ms, then the
										// notice slides up, is hidden and refresh is re-enabled.
										if (totalCount > 20) {

											String str1 = "提示：您还有" + totalCount
													+ "条报名单未处理，处理后会自动释放新的报名单";
											total_num_tv.setText(str1);
											last_num.setText((totalCount - 20)
													+ "");
											xlistview.setPullRefreshEnable(false);
											notice_layout
													.setVisibility(View.VISIBLE);
											// This Handler is created on the UI thread, so the
											// delayed hide runs on the main looper.
											new Handler()
													.postDelayed(
															new Runnable() {
																public void run() {
																	if (mHiddenAnimation == null) {
																		mHiddenAnimation = new TranslateAnimation(
																				Animation.RELATIVE_TO_SELF,
																				0.0f,
																				Animation.RELATIVE_TO_SELF,
																				0.0f,
																				Animation.RELATIVE_TO_SELF,
																				0.0f,
																				Animation.RELATIVE_TO_SELF,
																				-1.0f);
																		mHiddenAnimation
																				.setDuration(500);
																	}
																	notice_layout
																			.startAnimation(mHiddenAnimation);
																	notice_layout
																			.setVisibility(View.GONE);
																	xlistview
																			.setPullRefreshEnable(true);

																}
															}, 4500);
										}
									}
								}
							}
						});
					}
				}
			}).start();
		}
	}

	@Override
	public void initView(View view) {
		// The notice views are found on rootView, which onCreateView assigns before calling
		// initView, so it is the same view.
		notice_layout = (RelativeLayout) rootView
				.findViewById(R.id.notice_layout);
		last_num = (TextView) rootView.findViewById(R.id.last_num);
		total_num_tv = (TextView) rootView.findViewById(R.id.total_num_tv);
		loading_layout = (LinearLayout) view
				.findViewById(R.id.loading_layout);
		// The loader is visible from creation with its frame animation running. getdata() hides it
		// on the offline path, and the result handlers switch views.
		loading_layout.setVisibility(View.VISIBLE);
		loading_iv = (ImageView) loading_layout.findViewById(R.id.loading_iv);
		animationDrawable = (AnimationDrawable) loading_iv.getBackground();
		animationDrawable.start();
		nojz = (LinearLayout) view.findViewById(R.id.nojz);
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);// 重新加载
		default_img = (ImageView) nojz.findViewById(R.id.default_img);// 图片
		default_text = (TextView) nojz.findViewById(R.id.default_text);// 消息内容
		xlistview = (XListView) view.findViewById(R.id.xlistview);
		// Load-more is disabled at setup. onLoadMore only re-shows the over-20 notice and loads
		// nothing.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				getdata();
			}

			@Override
			public void onLoadMore() {
				if (totalCount > 20) {
					last_num.setText((totalCount - 20) + "");
					xlistview.setPullRefreshEnable(false);
					notice_layout.setVisibility(View.VISIBLE);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							if (mHiddenAnimation == null) {
								mHiddenAnimation = new TranslateAnimation(
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, 0.0f,
										Animation.RELATIVE_TO_SELF, -1.0f);
								mHiddenAnimation.setDuration(500);
							}
							notice_layout.startAnimation(mHiddenAnimation);
							notice_layout.setVisibility(View.GONE);
							xlistview.setPullRefreshEnable(true);
						}
					}, 4500);
				}
			}
		});

		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row positions include header rows, so the header count is subtracted before
				// indexing alldata. The bounds check then skips header and footer rows.
				position = position
						- xlistview.getHeaderViewsCount();
					if (position >= 0 && position < alldata.size() && alldata.get(position) != null )
					{
						// In batch mode items are leftOpen, so a tap selects nothing here and does
						// not open the detail screen.
						if(!alldata.get(position).isLeftOpen()){
						Bundle bundle = new Bundle();
						bundle.putLong("partJobApplyId", alldata.get(position)
								.getPartJobApplyId());
						Intent mIntent = new Intent(getActivity(),
								SignupSheetBaseActivity.class);
						mIntent.putExtras(bundle);
						startActivity(mIntent);
					}
				}

			}

		});

		MainActivity.enroll_all_check_btn
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tag "0" means not all rows are checked, so a click checks all.
						// updateCheckCountShow sets the tag, and it must be set before the first
						// click.
						String tag = (String) v.getTag();
						if (tag.equals("0")) { /* 全选 */
							setAdapterAllDataCheckProperty(true);
						} else { /* 全不选 */
							setAdapterAllDataCheckProperty(false);
						}
					}
				});

		MainActivity.enroll_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// No checked rows shows a toast and launches nothing.
				int size = getCheckedCount();

				if (size == 0) {
					Toast.makeText(getActivity(), "您尚未选中任何条目",
							Toast.LENGTH_SHORT).show();
				} else {
					// Checked ids are joined with commas, e.g. ids 5, 9, 12 give "5,9,12".
					String partJobApplyIds = "";
					List<Long> list = getCheckedApplyIdList();
					for (long value : list) {
						if (partJobApplyIds.length() == 0) {
							partJobApplyIds = String.valueOf(value);
						} else {
							partJobApplyIds += "," + String.valueOf(value);
						}
					}
					// Mobiles are joined with semicolons, e.g. two numbers give "a;b".
					String mobiles = "";
					List<String> mobileList = getCheckedMobileList();
					for (String mobile : mobileList) {
						if (mobiles.length() == 0) {
							mobiles = mobile;
						} else {
							mobiles += ";" + mobile;
						}
					}
					// Batch state is reset before the pass screen opens, so returning shows the
					// normal list.
					clearPagerStatus();
					Intent intent = new Intent();
					intent.setClass(getActivity(), PartJobApplyPass.class);//录取信息提交页面
					intent.putExtra("partJobApplyIds", partJobApplyIds);
					intent.putExtra("mobiles", mobiles);
					startActivity(intent);
				}

			}
		});

		// Same flow as the admit button, but no mobiles are sent, and the target is the reject
		// screen.
		MainActivity.not_enroll_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int size = getCheckedCount();

				if (size == 0) {
					Toast.makeText(getActivity(), "您尚未选中任何条目",
							Toast.LENGTH_SHORT).show();
				} else {
					String partJobApplyIds = "";
					List<Long> list = getCheckedApplyIdList();
					for (long value : list) {
						if (partJobApplyIds.length() == 0) {
							partJobApplyIds = String.valueOf(value);
						} else {
							partJobApplyIds += "," + String.valueOf(value);
						}
					}
					clearPagerStatus();
					Intent intent = new Intent();
					intent.setClass(getActivity(), PartJobApplyunPass.class);
					intent.putExtra("partJobApplyIds", partJobApplyIds);
					startActivity(intent);
				}

			}
		});

	}

	@Override
	public void onDestroy() {
		// 注销广播
		activity.unregisterReceiver(reloadDLQ);
		super.onDestroy();
	}

	/** 更新未读消息数的通知 **/
	void toUpdateMessageCount() {
		// Runs only when authenticated equals AUDIT_SUCCESS, ignoring case; authenticated must be
		// non-null.
		if (authenticated.equalsIgnoreCase(Constant.AUDIT_SUCCESS)) {// 审核通过状态
			loading_layout.setVisibility(View.GONE);
			// 判断是否需要加载数据
			int toApplycount = UserUtil.gettoApplycount(activity);
			// Reloads when the stored count differs from the list size, e.g. stored 7 and list 5,
			// and resets pageNum to 0 first.
			if (alldata == null || alldata.size() != toApplycount) {
				pageNum = 0;
				getdata();
			}
		}
	}

	@Override
	public void updateCheckCountShow() {

		MainActivity.enroll_all_check_btn.setText("全选    " + "共" + getCheckedCount()
				+ "人");
		// Tag "1" and the checked icon are set only when every row is checked and the list is
		// non-empty. Example: 3 of 3 gives "1"; 0 of 0 gives "0" with the unchecked icon.
		if (getCheckedCount() >= getAdapterSize() && getAdapterSize() != 0) {
			MainActivity.enroll_all_check_btn.setTag("1");
			// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
			// to its intrinsic size first.
			Drawable left = getResources().getDrawable(R.drawable.ic_checked);
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getIntrinsicHeight());
			MainActivity.enroll_all_check_btn.setCompoundDrawables(left, null,
					null, null);

		} else {
			MainActivity.enroll_all_check_btn.setTag("0");
			Drawable left = getResources().getDrawable(R.drawable.ic_uncheck);
			left.setBounds(0, 0, left.getIntrinsicWidth(),
					left.getIntrinsicHeight());
			MainActivity.enroll_all_check_btn.setCompoundDrawables(left, null,
					null, null);
		}
	}

	@Override
	public void clearPagerStatus() {
		
		// Leaves batch mode: hides the action bar, restores the "批量" label and pull refresh, and
		// uncheck and closes every row.
		MainActivity.enroll_layout.setVisibility(View.GONE);
		((HomeTakeActivity)activity).setRightText("批量");
		xlistview.setPullRefreshEnable(true);
		TakePendListAdapter adapter = getAdapter();
		// Iterates the adapter's own list, so a missing adapter or list leaves the rows alone but
		// still clears the id list.
		if (adapter != null && adapter.getAlldata() != null) {
			List<ApplyBean> alldata = adapter.getAlldata();
			for(ApplyBean bean : alldata){
				bean.setLeftOpen(false);
				bean.setCheck(false);
			}
			adapter.notifyDataSetChanged();
		}
		clearApplyIdList();
	}

	@Override
	public void fragmentReloadViewData() {

		// Decides from the stored count, not the list size: above 0 shows the list, otherwise the
		// no-data view with reloadData.
		int count = UserUtil.gettoApplycount(activity);
		if (count > 0) {
			setListVisible();
		} else {
			setNoData(reloadData);
		}

	}
	
}
