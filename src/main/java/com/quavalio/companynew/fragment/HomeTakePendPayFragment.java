/*
 * Shows a paged list of applications fetched with getToPayList, using the alldata list and adapter
 * inherited from TakeBaseFragment. getdata runs the request for the current pageNum on a new
 * thread, saves the reported total count through UserUtil, and then updates the list on the UI
 * thread. toUpdateMessageCount and fragmentReloadViewData compare that saved count with the rows
 * held, to decide whether to refetch or which view to show. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, patches one matching row in place or else resets to page
 * 0 and refetches.
 */
package com.quavalio.companynew.fragment;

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
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;
import com.quavalio.component.user.util.XListViewUtil;

@SuppressLint("ValidFragment")
public class HomeTakePendPayFragment extends TakeBaseFragment {
	private ReloadBroad mReloadBroad = new ReloadBroad();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay paired with the unregisterReceiver call in onDestroy.
		activity.registerReceiver(mReloadBroad, new IntentFilter(Constant.RELOADTOPAY));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates and initializes the layout only once; later calls return the cached rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.hometakestuapplyfragment, container, false);
			initView(rootView);
		}
		return rootView;
	}
	
	@Override
	void getdata() {
		if (!BaseUtils.isNetWork(getActivity())) {
			XListViewUtil.endload(xlistview);
			setNoDataOrNetView(reloadData);
			default_text.setText("网络异常，请检查网络连接后重试");
			loading_layout.setVisibility(View.GONE);
		}else {
			if (nojz.getVisibility() == View.VISIBLE) {
				if (loading_layout.getVisibility() != View.VISIBLE) {
					// Loading is shown only when nojz is visible, loading is not already showing
					// and the main tab host is on tab 1.
					if (MainActivity.mTabHost.getCurrentTab() == 1) {
						showLoading();
					}
				}
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Blocking network call for the current pageNum, kept off the UI thread.
					final BaseResult mBaseResult = HttpFactory.getInstance().getToPayList(getActivity(), pageNum);
					final android.app.Activity act = getActivity();
					if (act != null) {
						act.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The fragment may have detached during the request, so it is
								// checked again before views are used.
								if (getActivity() == null) {
									return;
								}
								dissmiss();
								XListViewUtil.endload(xlistview);
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试", Toast.LENGTH_SHORT).show();
									setNoDataOrNetView(reloadData);
								}else {
									if (mBaseResult.isSuccess()) {
										ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
										// The saved total count is later compared with alldata in
										// toUpdateMessageCount and in the size check below.
										UserUtil.setwokringcount(getActivity(), mode.getTotalCount());
										setListVisible();
										// An empty first page clears alldata and shows the
										// no-data view.
										if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
											if (pageNum == 0) {
												alldata.clear();
												// The adapter may not exist yet if no non-empty page
												// has loaded, so it is null-checked before the
												// refresh.
												if (adapter != null) {
													adapter.notifyDataSetChanged();
												}
												setNoData(reloadListener);
											}else {
												Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
												xlistview.setPullLoadEnable(false);
											}
										}else {
											if (pageNum == 0) {
												alldata.clear();
												alldata.addAll(mode.getPartJobApplyVOs());
												adapter = new TakePendListAdapter((BaseActivity)getActivity(), HomeTakePendPayFragment.this, alldata);
												xlistview.setAdapter(adapter);
											}else {
												alldata.addAll(mode.getPartJobApplyVOs());
												adapter.notifyDataSetChanged();
											}
											// Runs getCountNum when more rows are held than the
											// saved to-pay count, for example 12 rows against a
											// count of 10.
											if (alldata.size() > UserUtil.getToPayCount(getActivity())) {
												getCountNum();
											}
											// Example: with totalPageNum 2, page 0 enables
											// pull-to-load and page 1 disables it.
											if (pageNum < mode.getTotalPageNum() -1) {
												xlistview.setPullLoadEnable(true);
											}else {
												xlistview.setPullLoadEnable(false);
											}
										}
									}else {
										// Error code 4004 goes to setTokenErro instead of the
										// retry view.
										if (mBaseResult.getErrCode() == 4004) {
											HttpFactory.getInstance().setTokenErro(getActivity());
										}else {
											Toast.makeText(getActivity(), mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
											setNoDataOrNetView(reloadData);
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
		super.onDestroy();
		activity.unregisterReceiver(mReloadBroad);
	}
	
	@Override
	void toUpdateMessageCount() {
		// Only accounts whose authenticated value equals AUDIT_SUCCESS refresh here; others are
		// left unchanged.
		if (authenticated.equalsIgnoreCase(Constant.AUDIT_SUCCESS)) {
			loading_layout.setVisibility(View.GONE);
			int topayCount = UserUtil.getToPayCount(activity);
			// Refetches from page 0 on any mismatch, for example 5 rows held against a saved count
			// of 6.
			if (alldata == null || alldata.size() != topayCount) {
				pageNum = 0;
				getdata();
			}
		}
	}

	@Override
	public void fragmentReloadViewData() {
		// Decides from the saved to-pay count, not from the rows in alldata.
		int size = UserUtil.getToPayCount(activity);
		if (size > 0) {
			setListVisible();
		}else {
			setNoData(reloadData);
		}
	}
	
	class ReloadBroad extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				long partJobApplyId = intent.getLongExtra("partJobApplyId", 0);
				int status = intent.getIntExtra("status", 0);
				String remark = intent.getStringExtra("remark");
				// Unlike the outer check in the evaluate list, this one does not require a
				// positive status, so a remark alone can update a row.
				if (partJobApplyId > 0 && !BaseUtils.isEmpty(alldata)) {
					if (!BaseUtils.isEmpty(remark)) {
						for (int i = 0; i < alldata.size(); i++) {
							long pjaId = alldata.get(i).getPartJobApplyId();
							if (partJobApplyId == pjaId) {
								alldata.get(i).setCompanyRemark(remark);
								adapter.notifyDataSetChanged();
								return;
							}
						}
					} else if (status > 0) {
						for (int i = 0; i < alldata.size(); i++) {
							long pjaId = alldata.get(i).getPartJobApplyId();
							if (partJobApplyId == pjaId) {
								// Status 2 removes the row and shows no-data if the list is now
								// empty; any other positive status marks the row
								// ALREADY_SETTLEMENT.
								if (status == 2) {
									alldata.remove(i);
									if (BaseUtils.isEmpty(alldata)) {
										setNoData(reloadListener);
									} else {
										adapter.notifyDataSetChanged();
									}
								} else {
									alldata.get(i).setStatus(Constant.ALREADY_SETTLEMENT);
									adapter.notifyDataSetChanged();
								}
								return;
							}
						}
					}
				}
			}
			// Reached for a null intent, a non-positive id, an empty list, a non-positive status
			// with no remark, or no matching row.
			pageNum = 0;
			getdata();
		}
		
	}
}
