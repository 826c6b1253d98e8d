/*
 * Shows a paged list of applications fetched with getToEvalutionList, kept in the alldata list and
 * adapter inherited from TakeBaseFragment. getdata runs the request for the current pageNum on a
 * new thread and applies the result on the UI thread. Page 0 replaces the list and builds a new
 * adapter, while later pages append and refresh it; pull-to-load stays on until the last page. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, patches or removes one
 * matching row in place when it can, and otherwise resets pageNum to 0 and refetches.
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
import com.quavalio.companynew.activity.HomeTakeActivity;
import com.quavalio.companynew.activity.MainActivity;
import com.quavalio.companynew.adapter.TakePendListAdapter;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

@SuppressLint("ValidFragment")
public class HomeTakePendEvaluateFragment extends TakeBaseFragment {
	private String TAG = "HomeTakePendEvaluateFragment";
	private ReloadDPJ reloadDPJ = new ReloadDPJ();

	/**
	 * Keeps the host activity, which onCreate and onDestroy use to register and unregister the
	 * receiver.
	 */
	public HomeTakePendEvaluateFragment(HomeTakeActivity activity) {
		this.activity = activity;
	}

	public HomeTakePendEvaluateFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay paired with the unregisterReceiver call in onDestroy, since the receiver holds
		// this fragment's list.
		activity.registerReceiver(reloadDPJ, new IntentFilter(Constant.ReloadManagerDPJ));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is cached, so the layout is inflated and initView runs only once even when the
		// view is requested again.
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
			// The loading view is shown only when nojz is visible, loading is not already showing
			// and the main tab host is on tab 1.
			if (nojz.getVisibility() == View.VISIBLE) {
				if (loading_layout.getVisibility() != View.VISIBLE) {
					if (MainActivity.mTabHost.getCurrentTab() == 1) {
						showLoading();
					}
				}
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// This is a blocking network call, so it runs off the UI thread; pageNum is
					// read when the thread runs.
					final BaseResult mBaseResult = HttpFactory.getInstance().getToEvalutionList(getActivity(), pageNum);
					final android.app.Activity act = getActivity();
					if (act != null) {
						act.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// The fragment may have detached while the request ran, so it is
								// checked again before any view is touched.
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
										setListVisible();
										ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
										// An empty first page means no data at all, while an empty
										// later page only means the end of the list.
										if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
											if (pageNum == 0) {
												alldata.clear();
												adapter = new TakePendListAdapter((BaseActivity)getActivity(), HomeTakePendEvaluateFragment.this, alldata);
												xlistview.setAdapter(adapter);
												adapter.notifyDataSetChanged();
												setNoData(reloadListener);
											}else {
												Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
												xlistview.setPullLoadEnable(false);
											}
										}else {
											if (pageNum == 0) {
												alldata.clear();
												alldata.addAll(mode.getPartJobApplyVOs());
												adapter = new TakePendListAdapter((BaseActivity)getActivity(), HomeTakePendEvaluateFragment.this, alldata);
												xlistview.setAdapter(adapter);
											}else {
												alldata.addAll(mode.getPartJobApplyVOs());
												adapter.notifyDataSetChanged();
											}
											// Example: with totalPageNum 3, pages 0 and 1 leave
											// pull-to-load on and page 2 turns it off.
											if (pageNum < mode.getTotalPageNum() - 1) {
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
	public void fragmentReloadViewData() {
		// Picks the list or the no-data view from rows already held, with no network call.
		int size = BaseUtils.isEmpty(alldata) ? 0 : alldata.size();
		if (size > 0) {
			setListVisible();
		}else {
			setNoData(reloadData);
		}
	}

	@Override
	public void onDestroy() {
		activity.unregisterReceiver(reloadDPJ);
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("evalution......................");
	}
	
	@Override
	void toUpdateMessageCount() {
	}

	class ReloadDPJ extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				long partJobApplyId = intent.getLongExtra("partJobApplyId", 0);
				int status = intent.getIntExtra("status", 0);
				String remark = intent.getStringExtra("remark");
				// A remark is applied only when the status is also positive. If no row matches, it
				// falls through to the full reload.
				if (partJobApplyId > 0 && !BaseUtils.isEmpty(alldata) && status > 0) {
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
							if (status == 2) {
								alldata.remove(i);
								if (BaseUtils.isEmpty(alldata)) {
									setNoData(reloadListener);
								} else {
									adapter.notifyDataSetChanged();
								}
								return;
							} else {
								alldata.get(i).setStatus(Constant.COMPLETE);
								adapter.notifyDataSetChanged();
								return;
							}
						}
					}
					}
				}
			}

			// Reached for a null intent, a non-positive id or status, an empty list, or no
			// matching row; the list reloads from the first page.
			pageNum = 0;
			getdata();
		}

	}

}
