/*
 * Shows one page at a time of applications for a single part-job id, read from
 * HttpFactory.getToWorkListById, in a list whose views, state (pageNum, alldata, xlistview) and
 * helpers come from HomeManagerBaseFragment. getdata runs the request on a new thread and posts
 * the result back to the UI thread. There it either fills or clears the list, or shows an error or
 * empty view. A broadcast receiver is registered in onCreate and unregistered in onDestroy. It
 * resets pageNum to 0 and calls getdata, so other screens can force a reload from the first page.
 */
package com.quavalio.companynew.managefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

/**
 * The no-argument constructor lets the framework recreate this fragment; after such a recreation
 * parentActivity is null and PartJobId is read back from the arguments in onCreate.
 */
@SuppressLint("ValidFragment")
public class HomeManagerDSG extends HomeManagerBaseFragment {

	private String TAG = HomeManagerDSG.class.getSimpleName();
	private ReloadDGZ reloadDGZ = new ReloadDGZ();
	/**
	 * Also written into the arguments Bundle under "PartJobId", so onCreate can restore it when
	 * the fragment is rebuilt through the no-argument constructor.
	 */
	long PartJobId;
	/**
	 * Captured in onCreate so onDestroy unregisters the receiver from the same activity it was
	 * registered on.
	 */
	Activity activity;

	public HomeManagerDSG(long PartJobId, BaseActivity parentActivity) {
		super();
		this.PartJobId = PartJobId;
		this.parentActivity = parentActivity;
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}

	public HomeManagerDSG() {
		super();
	}

	private BaseActivity parentActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Registering here pairs with unregistering in onDestroy; each Constant.ReloadManagerDGZ
		// broadcast reloads the list from page 0.
		activity.registerReceiver(reloadDGZ, new IntentFilter(
				Constant.ReloadManagerDGZ));
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView outlives the view, so a second onCreateView reuses the inflated list and its
		// loaded rows instead of rebuilding them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hometakestuapplyfragment,
					container, false);
			initView(rootView);
		}
		// A reused rootView can still hang on the container from an earlier onCreateView, and
		// Android will not add a view that already has a parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	void getdata() {
		if (!BaseUtils.isNetWork(getActivity())) {
			setNoDataOrNetView();
			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);
		} else {
			// The overlay appears only while the empty-state view nojz is visible and no loading
			// is already showing, so paging on a filled list does not cover it.
			if (nojz.getVisibility() == View.VISIBLE
					&& loading_layout.getVisibility() != View.VISIBLE) {
				showLoading();
			}

			// Copied because pageNum can change while the request runs; the UI callback compares
			// against this value.
			final int requestPage = pageNum;
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getToWorkListById(getActivity(), requestPage,
									PartJobId + "");

					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Drops stale answers, for example page 2 still loading when a
								// reload sets pageNum to 0: 2 != 0, so its rows are not appended.
								if (getActivity() == null || requestPage != pageNum) {
									return;
								}
								dissmiss();
								loading_layout.setVisibility(View.GONE);
								XListViewUtil.endload(xlistview);
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试",
											Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
								} else if (!mBaseResult.isSuccess()) {
									// Error code 4004 is handled apart from other failures:
									// setTokenErro is called and the hosting activity is finished,
									// with no toast.
									if (mBaseResult.getErrCode() == 4004) {
										HttpFactory.getInstance().setTokenErro(
												getActivity());
										getActivity().finish();
									} else {
										Toast.makeText(getActivity(),
												mBaseResult.getErrMsg(),
												Toast.LENGTH_SHORT).show();
										setNoDataOrNetView();
									}
								} else {
									ApplyMode mode = mBaseResult
											.toObject(ApplyMode.class);
									if (BaseUtils.isEmpty(mode
											.getPartJobApplyVOs())) {
										// 第一页就没有数据
										if (pageNum == 0) {
											setNoData();
										} else {
											Toast.makeText(getActivity(), "没有更多信息",
													Toast.LENGTH_SHORT).show();
											xlistview.setPullLoadEnable(false);
										}
									} else {
										// 第一页清除数据
										if (pageNum == 0) {
											alldata.clear();
										}
										alldata.addAll(mode.getPartJobApplyVOs());
										addData();
										setListVisible();
										// Pages count from 0. For example, with totalPageNum 3,
										// page 1 gives 1 < 2 and keeps load-more on, while page 2
										// turns it off.
										if (pageNum < mode.getTotalPageNum() - 1) {
											xlistview.setPullLoadEnable(true);
										} else {
											xlistview.setPullLoadEnable(false);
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
	public void onDestroy() {
		activity.unregisterReceiver(reloadDGZ);
		super.onDestroy();
	}

	class ReloadDGZ extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A receiver registered without a Handler runs on the main thread, so getdata touches
			// the views from the UI thread here.
			pageNum = 0;
			getdata();
		}

	}
}
