/*
 * Shows a paged, pull-to-refresh list of unpassed applications for one part-time job, fetched by
 * PartJobId through HttpFactory.getUnpassListById. getdata runs the request on a worker thread and
 * applies the result on the UI thread. The result goes into alldata, which TakeListAdapter renders
 * in xlistview, or switches to the empty or error panel (nojz). pageNum is the shared cursor:
 * refresh, the Constant.ReloadWLQ broadcast and the no-data button reset it, and load-more
 * advances it. Tapping a row fetches that application's detail and opens the screen chosen by its
 * secondStatus. The receiver is registered in onCreate and must be unregistered in onDestroy.
 */
package com.quavalio.companynew.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.activity.SignupSheetApplyFail;
import com.quavalio.companynew.activity.SignupSheetComplete;
import com.quavalio.companynew.activity.SignupSheetToAccept;
import com.quavalio.companynew.activity.SignupSheetToCancel;
import com.quavalio.companynew.activity.SignupSheetToConfirm;
import com.quavalio.companynew.activity.SignupSheetToEvaluation;
import com.quavalio.companynew.activity.SignupSheetToWork;
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyDetailMode;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

/**
 * 未录取
 */
public class HomeManagerWLQ extends HomeManagerBaseFragment {
	private String TAG = "HomeManagerWLQ";
	LinearLayout nojz;
	Button default_button;
	private ImageView default_img;
	private TextView default_text;
	/**
	 * Zero-based page index sent with each list request. It is reset to 0 to replace the list and
	 * incremented to append the next page.
	 */
	int pageNum = 0;
	/**
	 * Makes onStart fetch only on its first call, so returning to the fragment does not reload the
	 * list.
	 */
	int flag = 0;
	private ReloadWLQ reloadWLQ = new ReloadWLQ();
	/**
	 * Cached so that a recreated view reuses the same inflated tree and its list state instead of
	 * inflating again.
	 */
	View rootView;
	long PartJobId;
	LinearLayout loading_layout;
	private BaseActivity parentActivity;
	
	public HomeManagerWLQ(){}
	/**
	 * Only this constructor sets PartJobId and parentActivity. The no-arg form leaves parentActivity
	 * null; PartJobId is read back from the arguments in onCreate.
	 */
	public HomeManagerWLQ(long PartJobId,BaseActivity parentActivity) {
		super();
		this.PartJobId = PartJobId;
		this.parentActivity = parentActivity;
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Registered on the host activity before super.onCreate. Each registration must be matched
		// by the unregister in onDestroy, or the receiver leaks.
		getActivity().registerReceiver(reloadWLQ, new IntentFilter(Constant.ReloadWLQ));
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_manage_detail_fragment,container, false);
			initview(rootView);
		}
		// A cached rootView may still be attached to an earlier container. Android refuses to add
		// a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		if(flag == 0){
			getdata();
			flag++;
		}
		super.onStart();
	}

	private void initview(View rootView) {
		nojz = (LinearLayout) rootView.findViewById(R.id.nojz);
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);
		xlistview = (XListView) rootView.findViewById(R.id.xlistview);
		loading_layout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		// The loading overlay covers the list until the first response arrives, and getdata hides
		// it on every outcome.
		loading_layout.setVisibility(View.VISIBLE);
		// Load-more stays off until a response reports more pages than the current pageNum.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pageNum = 0;
				getdata();
			}
			
			@Override
			public void onLoadMore() {
				pageNum++;
				getdata();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts the adapter position to an alldata index. With one header view,
				// position 1 maps to index 0.
				int i = position - xlistview.getHeaderViewsCount();
				// header and footer rows have no matching item
				if (i >= 0 && i < alldata.size()&& alldata.get(i) != null) {
					tonextpage(alldata.get(i).getPartJobApplyId());
				}
			}

		});
	}
	
	private void getdata() {
		// With no network, no request is made. The failure panel is shown and the refresh and load
		// indicators are stopped.
		if (!BaseUtils.isNetWork(getActivity())) {
			setNoDataOrNetView();
			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);
		} else {
			// Shows the progress dialog only when retrying from the visible empty or error panel
			// while the loading overlay is already hidden.
			if(nojz.getVisibility() == View.VISIBLE && loading_layout.getVisibility() != View.VISIBLE){
				showLoading();
			}
			new Thread(new Runnable() {
				public void run() {
					// A blocking call on the worker thread. pageNum is read when the call runs, so
					// a later change affects which page is requested.
					final BaseResult mBaseResult = HttpFactory.getInstance().getUnpassListById(getActivity(), pageNum,PartJobId+ "");
					// The fragment may be detached while the request runs, and the result is then
					// discarded.
					if(getActivity() == null){
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							dissmiss();
							loading_layout.setVisibility(View.GONE);
							XListViewUtil.endload(xlistview);
							if(mBaseResult == null){
								Toast.makeText(getActivity(), "获取失败，点击重试", Toast.LENGTH_SHORT).show();
								setNoDataOrNetView();
							}else if(!mBaseResult.isSuccess()){
								// Error code 4004 is passed to setTokenErro and closes the host
								// activity. Any other failure shows the server message and the
								// retry panel.
								if(mBaseResult.getErrCode() == 4004){
									HttpFactory.getInstance().setTokenErro(getActivity());
									getActivity().finish();
								}else{
									Toast.makeText(getActivity(), mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
								}
							}else{
								final ApplyMode mode =  mBaseResult.toObject(ApplyMode.class);
								// An empty page 0 means no records at all. An empty later page
								// only ends paging.
								if(BaseUtils.isEmpty(mode.getPartJobApplyVOs())){
									if(pageNum == 0){
										setNoData();
									}else{
										Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
										xlistview.setPullLoadEnable(false);
									}
								}else{
									// Page 0 replaces the list, and later pages are appended to
									// it.
									if(pageNum == 0){
										alldata.clear();
									}
									alldata.addAll(mode.getPartJobApplyVOs());
									addData();
									setListVisible();
									// totalPageNum is a count while pageNum starts at 0. With
									// totalPageNum 3, pageNum 1 satisfies 1 < 2 and enables
									// load-more, but pageNum 2 disables it.
									if(pageNum < (mode.getTotalPageNum() - 1)){
										xlistview.setPullLoadEnable(true);
									}else{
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
	
	/**
	 * The adapter is created once around alldata itself, so later changes to alldata only need
	 * notifyDataSetChanged.
	 */
	private void addData() {
		if (BaseUtils.isEmpty(alldata)) {
			setNoData();
		} else {
			if (adapter == null) {
				adapter = new TakeListAdapter((BaseActivity) getActivity(),alldata);
				xlistview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Fetches one application's detail by id and opens the matching sign-up sheet screen. The
	 * overlay blocks the list while this runs.
	 */
	private void tonextpage(final long partJobApplyId) {
		if (!BaseUtils.isNetWork(getActivity())) {
			Toast.makeText(getActivity(), "请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			loading_layout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance().getApplyDeatil(getActivity(), partJobApplyId+ "");
					if(getActivity() != null){
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								// checkResult decides success. On failure only the overlay is
								// hidden and no screen opens.
								if(HttpFactory.getInstance().checkResult(getActivity(), mBaseResult)){
									ApplyDetailMode mDetailMode = mBaseResult.toObject(ApplyDetailMode.class);
									String secondStatus = mDetailMode.getSecondStatus();
									Intent intent = new Intent();
									Bundle bundle = new Bundle();
									bundle.putSerializable("PartJobApplyDetail",mDetailMode);
									intent.putExtras(bundle);
									// Statuses are compared ignoring case. Any status not listed
									// here opens SignupSheetComplete.
									if(secondStatus.equalsIgnoreCase(Constant.TO_ACCEPT)){
										intent.setClass(getActivity(), SignupSheetToAccept.class);
									}else if(secondStatus.equalsIgnoreCase(Constant.TO_CANCEL)){
										intent.setClass(getActivity(), SignupSheetToCancel.class);
									}else if(secondStatus.equalsIgnoreCase(Constant.TO_CONFIRM)){
										intent.setClass(getActivity(), SignupSheetToConfirm.class);
									}else if(secondStatus.equalsIgnoreCase(Constant.TO_EVALUATION)){
										intent.setClass(getActivity(), SignupSheetToEvaluation.class);
									}else if(secondStatus.equalsIgnoreCase(Constant.TO_WORK)){
										intent.setClass(getActivity(), SignupSheetToWork.class);
									}else if(secondStatus.equalsIgnoreCase(Constant.APPLY_FAIL)){
										intent.setClass(getActivity(), SignupSheetApplyFail.class);
									}else{
										intent.setClass(getActivity(), SignupSheetComplete.class);
									}
									startActivity(intent);
									// The overlay is hidden 1.5 seconds after the next screen
									// starts, and not at all if the fragment has been detached by
									// then.
									new Handler().postDelayed(new Runnable() {
			            				public void run() {
			            					if (getActivity() == null) {
			            						return;
			            					}
			            					getActivity().runOnUiThread(new Runnable() {
			                    				public void run() {
				            						loading_layout.setVisibility(View.GONE);
			                    				}
			            					});
			            				}
									}, 1500);
								}else{
									loading_layout.setVisibility(View.GONE);
								}
							}
						});
					}
				}
			}).start();
		}
	
	}
	
	public void onDestroy() {
		// Matches the registerReceiver call in onCreate.
		getActivity().unregisterReceiver(reloadWLQ);
		super.onDestroy();
	}
	
	class ReloadWLQ extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// A reload broadcast always refetches from the first page.
			pageNum = 0;
			getdata();
		}
	}
	
	private void setNoDataOrNetView() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
		default_text.setText("获取失败，点击重试");
		default_button.setText("点击重试");
		// This retry keeps the current pageNum, so it re-requests the page that failed.
		default_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getdata();
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	private void setNoData() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.nojz));
		default_text.setText("暂无相关兼职信息");
		default_button.setText("重新加载");
		// Unlike the error retry, this button restarts from page 0.
		default_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pageNum = 0;
				getdata();
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	private void setListVisible() {
		nojz.setVisibility(View.GONE);
		xlistview.setVisibility(View.VISIBLE);
	}
}
