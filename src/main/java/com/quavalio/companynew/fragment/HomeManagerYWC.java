/*
 * Shows the applications for one part-time job as a paged, pull-to-refresh list. Each page is
 * fetched on a worker thread and then applied on the UI thread. Tapping a row fetches that
 * application's detail and opens a screen chosen by its secondary status. The select-all and
 * evaluate buttons gather checked application ids into a comma-joined string for the evaluation
 * screen. A broadcast with action Constant.ReloadYWC reloads from the first page; its receiver is
 * registered in onCreate and unregistered in onDestroy. The pageNum field is shared by refresh,
 * load-more, reload and the worker thread.
 */
package com.quavalio.companynew.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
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
import com.quavalio.companynew.activity.PartJobEvaluation;
import com.quavalio.companynew.activity.SignupSheetApplyFail;
import com.quavalio.companynew.activity.SignupSheetComplete;
import com.quavalio.companynew.activity.SignupSheetToAccept;
import com.quavalio.companynew.activity.SignupSheetToCancel;
import com.quavalio.companynew.activity.SignupSheetToConfirm;
import com.quavalio.companynew.activity.SignupSheetToEvaluation;
import com.quavalio.companynew.activity.SignupSheetToWork;
import com.quavalio.companynew.adapter.TakeListAdapter;
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyDetailMode;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

public class HomeManagerYWC extends HomeManagerBaseFragment {
	LinearLayout nojz;// 默认页面
	private ImageView default_img;// 默认页面图片
	private TextView default_text;// 默认页面文字
	Button default_button;// 按钮文字

	private LinearLayout eval_layout;
	private Button eval_all_check_btn;
	private Button eval_btn;

	LinearLayout loading_layout;

	/**
	 * Zero-based page index: page 0 replaces the list and the selection, and any higher page
	 * appends to the list.
	 */
	int pageNum = 0;
	Activity activity;

	/**
	 * Lets only the first onStart trigger a load, so coming back to a started fragment does not
	 * refetch.
	 */
	int flag = 0;// 初始化标记

	View rootView;

	private BaseActivity parentActivity;
	/**
	 * Sent to the list request as its decimal string, e.g. 42 becomes "42".
	 */
	long PartJobId;

	/**
	 * Android needs a public no-argument constructor to re-create the fragment.
	 */
	public HomeManagerYWC() {
	}

	/**
	 * Android re-creates fragments through the no-argument constructor, and then parentActivity
	 * stays null; PartJobId is read back from the arguments in onCreate.
	 */
	public HomeManagerYWC(long PartJobId, BaseActivity parentActivity) {
		this.parentActivity = parentActivity;
		this.PartJobId = PartJobId;
		// The argument bundle survives re-creation, which is how onCreate recovers PartJobId on
		// the no-argument path.
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", PartJobId);
	}

	private ReloadYWC reloadYWC = new ReloadYWC();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.activity=this.getActivity();
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Registered on the host activity captured above; it must be paired with the unregister in
		// onDestroy on that same activity.
		activity.registerReceiver(reloadYWC, new IntentFilter(Constant.ReloadYWC));
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view re-creation, so the list, adapter and selection
		// survive, and initview runs only once.
		if (rootView == null) {
			 rootView = inflater.inflate(R.layout.home_manage_detail_fragment, container, false);
			 initview(rootView);
		}

		// A view can have only one parent, so the cached view is detached from the old container
		// before being returned again; otherwise adding it would throw.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeView(rootView);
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
		eval_layout = (LinearLayout) rootView.findViewById(R.id.eval_layout);
		eval_all_check_btn = (Button) rootView.findViewById(R.id.eval_all_check_btn);
		eval_btn = (Button) rootView.findViewById(R.id.eval_btn);

		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);

		xlistview = (XListView) rootView.findViewById(R.id.xlistview);
		loading_layout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);

		// Load-more starts off and is turned on only after a page reports that further pages
		// remain.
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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions count XListView header views, so they are subtracted; with one header,
				// position 1 maps to alldata index 0.
				int i = position - xlistview.getHeaderViewsCount();
				if (i >= 0 && i < alldata.size() && alldata.get(i) != null) {
					tonextpage(alldata.get(i).getPartJobApplyId());
				}
			}
		});

		eval_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//防止点击穿透
			}
		});

		eval_all_check_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button's tag holds "0" or "1" as the select-all state; this local shadows
				// the field of the same name.
				String flag = (String) v.getTag();
				Button btn = (Button) v;
				if (flag.equals("0")) {
					v.setTag("1");// 设置标记
					Drawable left = getResources().getDrawable(R.drawable.ic_checked);
					left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
					btn.setCompoundDrawables(left, null, null, null);

					// Every id in the adapter's data is added so the label can show the full
					// count, e.g. "全选    共5人" for five rows; setAdapterAllDataCheckProperty then
					// marks each row and refreshes the list.
					if(adapter!=null&&adapter.getAlldata()!=null){
						for(ApplyBean bean:adapter.getAlldata()){
							addCheckedId(bean.getPartJobApplyId());
						}
						btn.setText("全选    共" + getCheckedCount() + "人");
					}
					setAdapterAllDataCheckProperty(true);

				} else {
					v.setTag("0");// 设置标记
					Drawable left = getResources().getDrawable(R.drawable.ic_uncheck);
					left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
					btn.setCompoundDrawables(left, null, null, null);
					// Clearing drops every checked id, including any for rows no longer shown.
					clearApplyIdList();
					btn.setText("全选    共0人");
					setAdapterAllDataCheckProperty(false);
				}
			}
		});

		eval_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(getCheckedCount()!=0){
					// Joins the checked ids in list order, e.g. ids 12 and 15 give "12,15".
					String applyIds = "";
					for(long id:getCheckedApplyIdList()){
						if (applyIds.length() == 0) {
							applyIds = String.valueOf(id);
						} else {
							applyIds = applyIds + "," + String.valueOf(id);
						}
					}
					Intent intent = new Intent();
					intent.setClass(HomeManagerYWC.this.getActivity(), PartJobEvaluation.class);
					intent.putExtra("partJobApplyIds", applyIds);
					HomeManagerYWC.this.startActivity(intent);
				}else{
					Toast.makeText(HomeManagerYWC.this.getActivity(), "您尚未选中任何条目",Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void getdata() {
		// Offline path: show the retry view, stop the pull animations and clear the selection
		// without making a request.
		if (!BaseUtils.isNetWork(getActivity())) {
			setNoDataOrNetView();
			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);
			clearApplyIdList();
		} else {
			// The loading overlay is shown only when the empty view is up and the overlay is not
			// already visible.
			if (nojz.getVisibility() == View.VISIBLE
					&& loading_layout.getVisibility() != View.VISIBLE) {
				showLoading();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Blocking request on a background thread; pageNum is read when this runs, so
					// whatever value it holds then decides the page requested.
					final BaseResult mBaseResult = HttpFactory.getInstance().getOverListById(
							getActivity(), pageNum, PartJobId+"");
					// If the fragment has been detached by the time the request returns,
					// getActivity is null and the result is dropped.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dissmiss();
								loading_layout.setVisibility(View.GONE);
								XListViewUtil.endload(xlistview);
								// A null result is treated as a failed request.
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试",
											Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
								} else {
									if (mBaseResult.isSuccess()) {
										ApplyMode mode = mBaseResult
												.toObject(ApplyMode.class);
										if (BaseUtils.isEmpty(mode
												.getPartJobApplyVOs())) {
											// An empty first page shows the empty view; an empty
											// later page means no more data, so load-more is
											// turned off.
											if (pageNum == 0) {
												setNoData();
											} else {
												Toast.makeText(getActivity(),
														"没有更多信息",
														Toast.LENGTH_SHORT)
														.show();
												xlistview.setPullLoadEnable(false);
											}
										} else {
											// A fresh first page replaces the data and clears the
											// selection, since old ids may not exist in the new
											// list.
											if (pageNum == 0) {
												alldata.clear();
												clearApplyIdList();
											}
											alldata.addAll(mode
													.getPartJobApplyVOs());
											addData();
											setListVisible();
											// totalPageNum is a count and pageNum is zero-based;
											// with 3 pages, pages 0 and 1 keep load-more on and
											// page 2 turns it off.
											if (pageNum < mode.getTotalPageNum() - 1) {// 还有数据
												xlistview.setPullLoadEnable(true);
											} else {// 已经是最后数据
												xlistview.setPullLoadEnable(false);
											}
										}
									} else {
										if(mBaseResult.getErrCode() ==
												4004){
											//4004：身份验证错误，提示用户需要重新登录
											HttpFactory.getInstance().setTokenErro(getActivity());
											getActivity().finish();
										}else{
											Toast.makeText(getActivity(), mBaseResult.getErrMsg(), Toast.LENGTH_SHORT)
													.show();
											setNoDataOrNetView();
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

	/**
	 * The adapter is built once around the alldata list itself; later pages mutate that same list
	 * in place, so notifyDataSetChanged is enough.
	 */
	private void addData() {
		if (BaseUtils.isEmpty(alldata)) {
			setNoData();
		} else {
			if (adapter == null) {
				// Assumes the host activity is a BaseActivity; any other host fails the cast.
				adapter = new TakeListAdapter((BaseActivity)getActivity(), this, alldata );
				xlistview.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * checkResult returning false only hides the overlay; on success the status is matched
	 * case-insensitively and any unmatched status opens SignupSheetComplete.
	 */
	private void tonextpage(final long partJobApplyId) {
		if (!BaseUtils.isNetWork(getActivity())) {
			Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT).show();
		} else {
			loading_layout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory
							.getInstance()
							.getApplyDeatil(activity,
									partJobApplyId + "");
					// the fragment may have been detached while loading
					if (getActivity() == null) {
						return;
					}
					getActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (!HttpFactory.getInstance().checkResult(
									getActivity(), mBaseResult)) {
								loading_layout.setVisibility(View.GONE);
							} else {
								ApplyDetailMode mDetailMode = mBaseResult
										.toObject(ApplyDetailMode.class);
								String secondStatus = mDetailMode
										.getSecondStatus();
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("PartJobApplyDetail",
										mDetailMode);
								intent.putExtras(bundle);
								if (secondStatus
										.equalsIgnoreCase(Constant.TO_ACCEPT)) {
									intent.setClass(activity,
											SignupSheetToAccept.class);
								} else if (secondStatus
										.equalsIgnoreCase(Constant.TO_CANCEL)) {
									intent.setClass(activity,
											SignupSheetToCancel.class);
								} else if (secondStatus
										.equalsIgnoreCase(Constant.TO_CONFIRM)) {
									intent.setClass(activity,
											SignupSheetToConfirm.class);
								} else if (secondStatus
										.equalsIgnoreCase(Constant.TO_EVALUATION)) {
									intent.setClass(activity,
											SignupSheetToEvaluation.class);
								} else if (secondStatus
										.equalsIgnoreCase(Constant.TO_WORK)) {
									intent.setClass(activity,
											SignupSheetToWork.class);
								} else if (secondStatus
										.equalsIgnoreCase(Constant.APPLY_FAIL)) {
									intent.setClass(activity,
											SignupSheetApplyFail.class);
								} else {
									intent.setClass(activity,
											SignupSheetComplete.class);
								}
								startActivity(intent);
								// The overlay is hidden 1.5 seconds after the next screen is
								// started, so it stays up while that screen opens; the Handler is
								// created on the UI thread, so the delayed task runs there too.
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
						}
					});
				}
			}).start();
		}
	}

	@Override
	public void onDestroy() {
		// Uses the activity captured in onCreate, the same one the receiver was registered on.
		activity.unregisterReceiver(reloadYWC);
		super.onDestroy();
	}

	/**
	 * The retry button re-requests the current pageNum without resetting it, unlike the empty-data
	 * view, which restarts from page 0.
	 */
	private void setNoDataOrNetView() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
		default_text.setText("获取失败，点击重试");
		default_button.setText("点击重试");
		default_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getdata();
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	/**
	 * 展示无相关兼职view视图
	 */
	private void setNoData() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.nojz));
		default_text.setText("暂无相关兼职信息");
		default_button.setText("重新加载");
		default_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNum = 0;
				getdata();
			}
		});
		nojz.setVisibility(View.VISIBLE);
		xlistview.setVisibility(View.GONE);
	}

	/**
	 * 显示list列表，隐藏掉无相关信息提示
	 */
	private void setListVisible() {
		nojz.setVisibility(View.GONE);
		xlistview.setVisibility(View.VISIBLE);
	}

	/**
	 * Any broadcast with this action reloads from page 0, which replaces the list and clears the
	 * selection.
	 */
	class ReloadYWC extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			pageNum = 0;
			getdata();
		}
	}

	public BaseResult getList() {
		return null;
	}

	public LinearLayout getEval_layout() {
		return eval_layout;
	}

	public TextView getEval_all_check_btn() {
		return eval_all_check_btn;
	}

	public TextView getEval_btn() {
		return eval_btn;
	}

	/**
	 * Hook called after each selection change, so the select-all label always shows the current
	 * checked count.
	 */
	@Override
	public void updateCheckCountShow() {
		eval_all_check_btn.setText("全选    共" + getCheckedCount() + "人");
	}



}
