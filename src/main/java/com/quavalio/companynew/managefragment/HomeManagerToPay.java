/*
 * Shows a paged list of applications for one part-job id, fetched with
 * HttpFactory.getToPayListById. It works on the shared list state (pageNum, alldata, xlistview)
 * kept by HomeManagerBaseFragment. Each getdata call fetches the page current at call time on a
 * new thread, then applies the result on the UI thread. A receiver for Constant.RELOADTOPAY lives
 * from onCreate to onDestroy and restarts loading from page 0.
 */
package com.quavalio.companynew.managefragment;

import android.annotation.SuppressLint;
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
 * The no-argument constructor lets the framework recreate this fragment; parentActivity is then
 * null and PartJobId is read back from the arguments in onCreate.
 */
@SuppressLint("ValidFragment")
public class HomeManagerToPay extends HomeManagerBaseFragment {

	private ReloadPay reloadPay = new ReloadPay();
	/**
	 * Kept in the arguments Bundle as well as in this field, so the id survives the framework
	 * re-creating the fragment with the no-argument constructor.
	 */
	long PartJobId;

	public HomeManagerToPay(long PartJobId, BaseActivity parentActivity) {
		super();
		this.PartJobId = PartJobId;
		this.parentActivity = parentActivity;
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}

	public HomeManagerToPay() {
		super();
	}

	private BaseActivity parentActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Must stay paired with the unregisterReceiver call in onDestroy.
		getActivity().registerReceiver(reloadPay,
				new IntentFilter(Constant.RELOADTOPAY));
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hometakestuapplyfragment,
					container, false);
			initView(rootView);
		}
		// rootView is reused across onCreateView calls, so it is detached from any earlier parent
		// before being returned to the new container.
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
			// Shows the loading overlay only over the empty-state view, and only if it is not
			// already up.
			if (nojz.getVisibility() == View.VISIBLE
					&& loading_layout.getVisibility() != View.VISIBLE) {
				showLoading();
			}

			// Snapshot of the page asked for; compared against pageNum again on the UI thread.
			final int requestPage = pageNum;
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getToPayListById(getActivity(), requestPage,
									PartJobId + "");

					// the fragment may have been detached while loading
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A reload that resets pageNum while this request is in flight makes
							// requestPage differ, so the late page is ignored rather than mixed
							// into the new list.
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
								// Code 4004 leads to setTokenErro and finishing the host activity
								// instead of the error toast.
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
								// An empty page means no data on page 0, but on a later page it
								// only turns off further loading.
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
									// Load-more stays enabled while at least one page follows, for
									// example page 0 of 2 gives 0 < 1.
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
			}).start();
		}
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(reloadPay);
		super.onDestroy();
	}

	class ReloadPay extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Resets paging first so the response is treated as page 0 and clears the old rows.
			pageNum = 0;
			getdata();
		}

	}
}
