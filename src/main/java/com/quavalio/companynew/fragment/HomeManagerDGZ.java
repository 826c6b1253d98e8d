/*
 * Shows a paged list of applications for one PartJobId, with pull-to-refresh and load-more, in a
 * fragment that reuses its view across ViewPager recreation. getdata fetches the current pageNum
 * on a background thread, then on the UI thread it either shows an error or empty placeholder or
 * merges the rows into alldata, which the adapter shares. Tapping a row fetches its detail and
 * opens the screen that matches its secondStatus. A broadcast registered in onCreate and
 * unregistered in onDestroy reloads the list from page 0.
 */
package com.quavalio.companynew.fragment;

import android.app.Activity;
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

public class HomeManagerDGZ extends HomeManagerBaseFragment {
	private String TAG = "HomeManagerDGZ";
	private BaseActivity parentActivity;
	Activity activity;
	View rootView;
	Button default_button;
	LinearLayout  loading_layout;
	LinearLayout nojz;
	private ImageView default_img;
	private TextView default_text;
	/**
	 * Zero-based page index sent to the server. Refresh resets it to 0 and load-more increments
	 * it.
	 */
	int pageNum = 0;
	/**
	 * getdata runs only on the first onStart of this instance. Later starts keep the loaded list.
	 */
	int flag = 0;
	private ReloadDGZ reloadDGZ = new ReloadDGZ();
	long PartJobId;
	public HomeManagerDGZ() {}
	
	
	/**
	 * PartJobId is also kept in the arguments, which the system hands back to a fragment it
	 * re-creates through the empty constructor; onCreate reads it from there.
	 */
	public HomeManagerDGZ(long PartJobId,BaseActivity parentActivity) {
		this.PartJobId = PartJobId;
		this.parentActivity   = parentActivity;
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// activity is kept so that the receiver can be unregistered in onDestroy and so that
		// tonextpage can use it.
		activity = getActivity();
		if (getArguments() != null)
			PartJobId = getArguments().getLong("PartJobId");
		activity.registerReceiver(reloadDGZ, new IntentFilter(Constant.ReloadManagerDGZ));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept for the fragment's lifetime, so the list and its state survive
		// repeated onCreateView calls.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_manage_detail_fragment, container, false);
			initview(rootView);		
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);		//这行代码保证了在ViewPager 不会发生视图重复绑定的问题。
		}
		
		return rootView;
	}
	
	@Override
	public void onStart() {
		if (flag == 0) {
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
		loading_layout.setVisibility(View.VISIBLE);
		// Load-more stays off until a loaded page reports that more pages remain.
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
				// Header views shift positions. With one header, position 3 maps to alldata index
				// 2. Taps on the header or footer fall outside the bounds and are ignored.
				int i = position - xlistview.getHeaderViewsCount();
				if  (i >= 0 && i < alldata.size() && alldata.get(i)!= null)
				    tonextpage(alldata.get(i).getPartJobApplyId());
			}
		});
	}
	
	private void getdata() {
		// When offline, the retry placeholder is shown and any refresh or load animation is ended.
		if (!BaseUtils.isNetWork(getActivity())) {			
			setNoDataOrNetView();
			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);
		} else {
			// The dialog appears only for a reload started from the placeholder. On first load,
			// the inline loading layout is already visible.
			if (nojz.getVisibility() == View.VISIBLE && loading_layout.getVisibility() != View.VISIBLE)
				showLoading();
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					
					// This is a blocking network call, so it runs off the UI thread. pageNum is
					// read when the thread runs.
					final BaseResult mBaseResult = HttpFactory.getInstance().getToWorkListById(getActivity(), pageNum, PartJobId+"");
					
					// If the fragment is detached before the result arrives, the result is
					// dropped.
					if (getActivity() != null)
						getActivity().runOnUiThread (new Runnable() {

							@Override
							public void run() {
								dissmiss();
								loading_layout.setVisibility(View.GONE);
								XListViewUtil.endload(xlistview);
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试", Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
								} else {
									if (!mBaseResult.isSuccess()) {
										
										// For error code 4004, setTokenErro is called and the host
										// activity is finished. Any other error shows its message
										// and the retry view.
										if (mBaseResult.getErrCode() == 4004) {
											HttpFactory.getInstance().setTokenErro(getActivity());
											getActivity().finish();
											
										} else {
											
											Toast.makeText(getActivity(), mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
											setNoDataOrNetView();
										}
										
									} else {
								
										ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
										if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
											// An empty first page shows the no-data view. An empty
											// later page ends paging with a toast.
											if (pageNum == 0) {
												setNoData();
											} else {
												Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
												xlistview.setPullLoadEnable(false);
											}
										} else {
											// Page 0 replaces the rows and later pages append to
											// them.
											if (pageNum == 0) {
												alldata.clear();
											}
											alldata.addAll(mode.getPartJobApplyVOs());
											addData();
											setListVisible();
											// getTotalPageNum counts pages while pageNum is
											// zero-based. With 3 pages, pages 0 and 1 enable
											// load-more and page 2 disables it.
											if (pageNum < mode.getTotalPageNum() -1)
												xlistview.setPullLoadEnable(true);
											else 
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

	private void addData() {
		if (BaseUtils.isEmpty(alldata)) {
			setNoData();
		} else {
			// The adapter is created once and holds alldata itself, so later changes to that list
			// only need a notify.
			if (adapter == null) {
				adapter = new TakeListAdapter((BaseActivity)getActivity(), alldata);
				xlistview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			
		}
	}
	
	/**
	 * Loads an application's detail and opens the screen for its secondStatus. Any status not
	 * listed goes to SignupSheetComplete.
	 */
	private void tonextpage(final long partJobApplyId) {
		if (!BaseUtils.isNetWork(getActivity())) {			
			Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT).show();
				
		} else {
			
			loading_layout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance().getApplyDeatil(activity, partJobApplyId+"");
					// the fragment may have been detached while loading
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// If checkResult rejects the response, the loading layout is hidden
							// and no screen opens.
							if (!HttpFactory.getInstance().checkResult(getActivity(), mBaseResult)){
								loading_layout.setVisibility(View.GONE);
								return;
							}
							ApplyDetailMode mDetailMode = mBaseResult.toObject(ApplyDetailMode.class);
							String secondStatus = mDetailMode.getSecondStatus();
							
							
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("PartJobApplyDetail", mDetailMode);
							intent.putExtras(bundle);
							if (secondStatus.equalsIgnoreCase(Constant.TO_ACCEPT)) {
								intent.setClass(activity, SignupSheetToAccept.class);
							} else if (secondStatus.equalsIgnoreCase(Constant.TO_CANCEL)) {
								intent.setClass(activity, SignupSheetToCancel.class);
							} else if (secondStatus.equalsIgnoreCase(Constant.TO_CONFIRM)) {
								intent.setClass(activity, SignupSheetToConfirm.class);
							} else if (secondStatus.equalsIgnoreCase(Constant.TO_EVALUATION)) {
								intent.setClass(activity, SignupSheetToEvaluation.class);
							} else if (secondStatus.equalsIgnoreCase(Constant.TO_WORK)) {
								intent.setClass(activity, SignupSheetToWork.class);
															
							}  else if (secondStatus.equalsIgnoreCase(Constant.APPLY_FAIL)) {
								intent.setClass(activity, SignupSheetApplyFail.class);
							
							} 
							else {
								intent.setClass(activity, SignupSheetComplete.class);			
							}
							startActivity(intent);
							
							// The Handler belongs to the UI thread, so the loading layout stays
							// visible for 1.5 s while the next screen opens. The null check covers
							// detachment during that delay.
							new Handler().postDelayed(new Runnable() {
								
								@Override
								public void run() {
							
									if (getActivity() == null) {
										return;
									}
									getActivity().runOnUiThread(new Runnable() {

										@Override
										public void run() {
											loading_layout.setVisibility(View.GONE);
										}
									});
								}
							}, 1500);
							
						}
					});
				}
			}).start();

		}
		
	}
	
	
	
	@Override
	public void onDestroy() {
		// This pairs with the registration in onCreate on the same activity.
		activity.unregisterReceiver(reloadDGZ);
		super.onDestroy();
	}
	
	private void setNoDataOrNetView() {
		default_img.setImageDrawable( getResources().getDrawable(R.drawable.cry));
		default_text.setText("获取失败，点击重试");
		default_button.setText("点击重试");
		// Retry refetches the current pageNum without resetting it.
		default_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getdata();				
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}
	private void setNoData() {		
		default_img.setImageDrawable( getResources().getDrawable(R.drawable.nojz));
		default_text.setText("暂无相关兼职信息");
		default_button.setText("重新加载");
		default_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Unlike retry, reload starts again from the first page.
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
	
	
	/**
	 * Receives Constant.ReloadManagerDGZ broadcasts, so other screens can ask for the list to be
	 * refetched from page 0.
	 */
	class ReloadDGZ extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			pageNum = 0;
			getdata();				

		}
		
	}

}
