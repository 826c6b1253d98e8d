/*
 * Shows the applications for one part-time job that are waiting for evaluation, as a paged,
 * pull-to-refresh list with an empty/error panel and a batch-evaluation bar. getdata fetches the
 * page in pageNum on a worker thread and applies the result on the UI thread: page 0 replaces the
 * list and later pages append to it. The first fetch runs on the first onStart; later fetches come
 * from pull gestures, retry buttons or the reload broadcast. Tapping a row loads its detail and
 * opens a screen chosen by the detail's second status. The select-all and evaluate buttons work on
 * the base fragment's checked-id list.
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

public class HomeManagerDPJ extends	HomeManagerBaseFragment {

	private  String TAG = "HomeManagerDPJ";
	/**
	 * Zero-based page index; refresh and reload set it to 0, load-more increments it, and getdata
	 * snapshots it per request.
	 */
	int pageNum = 0;
	
	LinearLayout loading_layout;
	LinearLayout nojz;
	private LinearLayout eval_layout;
	private Button eval_all_check_btn;
	private Button eval_btn;
	
	View rootView;
	Activity activity;
	private ImageView default_img;
	private TextView default_text;
	private Button default_button;

	/**
	 * Counts onStart calls so only the first one loads data; returning from a detail screen keeps
	 * the current list.
	 */
	int flag = 0;
	private ReloadDPJ reloadDPJ = new ReloadDPJ();

	/**
	 * Job whose applications are listed; it is sent to the server as a decimal string.
	 */
	long PartJobId;
	
	private BaseActivity parentActivity;
	
	/**
	 * Used when the system recreates the fragment; onCreate then takes parentActivity from the
	 * host and PartJobId from saved state.
	 */
	public HomeManagerDPJ(){
	}
	public HomeManagerDPJ(long PartJobId, BaseActivity parentActivity) {
		this.PartJobId = PartJobId;
		this.parentActivity = parentActivity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		if (parentActivity == null) {
			parentActivity = (BaseActivity) activity;
		}
		// Restores only when no id came through the constructor, so a supplied id is never
		// overwritten.
		if (savedInstanceState != null && PartJobId == 0) {
			PartJobId = savedInstanceState.getLong("PartJobId");
		}
		// Registered here and unregistered in onDestroy; each broadcast with this action resets to
		// page 0 and reloads.
		activity.registerReceiver(reloadDPJ, new IntentFilter(
				Constant.ReloadManagerDPJ));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("PartJobId", PartJobId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The view is inflated once and reused, so the list survives view recreation; it is
		// detached from its old parent because Android refuses to add a view that already has one.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_manage_detail_fragment,
					container, false);
			initview(rootView);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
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

	private void initview(final View view) {
		loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
		loading_layout.setVisibility(View.VISIBLE);
		nojz = (LinearLayout) view.findViewById(R.id.nojz);
		eval_layout = (LinearLayout) rootView.findViewById(R.id.eval_layout);
		eval_all_check_btn = (Button) rootView.findViewById(R.id.eval_all_check_btn);
		eval_btn = (Button) rootView.findViewById(R.id.eval_btn);
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);
		xlistview = (XListView) view.findViewById(R.id.xlistview);
		// Load-more starts off and is turned on only after a page reports that more pages remain.
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			public void onRefresh() {
				pageNum = 0;
				getdata();
			}

			public void onLoadMore() {
				pageNum++;
				getdata();
			}
		});
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count XListView's header rows, so with one header, position 1 maps to
                // alldata index 0; rows whose left side is open are ignored.
                int i = position-xlistview.getHeaderViewsCount();
                if (i >= 0 && i < alldata.size() && alldata.get(i) != null && !alldata.get(i).isLeftOpen()) {
                	tonextpage(alldata.get(i).getPartJobApplyId());
                }
            }
        });
		// The empty listener makes the bar clickable, so taps on it are consumed by the bar
		// itself.
		eval_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		eval_all_check_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = (String) v.getTag();
				final Button btn = (Button) v;
				// Tag "0" means not all rows are selected and "1" means all are; initBatchLayout
				// and updateCheckCountShow keep the tag in step with the icon.
				if (tag.equals("0")) {
					v.setTag("1");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_checked);
					// setCompoundDrawables draws nothing useful without bounds, so each icon gets
					// its intrinsic size first.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
					btn.setCompoundDrawables(drawable,null, null, null);
					if(adapter != null && adapter.getAlldata() != null){
						for(ApplyBean bean : adapter.getAlldata()){
							addCheckedId(bean.getPartJobApplyId());
						}
						btn.setText("全选    共"+getCheckedCount()+"人");
					}
					setAdapterAllDataCheckProperty(true);
				} else {
					v.setTag("0");
					Drawable drawable = getResources().getDrawable(R.drawable.ic_uncheck);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
					btn.setCompoundDrawables(drawable,null, null, null);
					clearApplyIdList();
					btn.setText("全选    共0人");
					setAdapterAllDataCheckProperty(false);
				}
			}
		});
		eval_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getCheckedCount() == 0){
					Toast.makeText(getActivity(), "您尚未选中任何条目", Toast.LENGTH_SHORT).show();
					return;
				}
				// Joins the checked ids with commas, e.g. 12, 15 and 20 become "12,15,20".
				String str = "";
				for(long id : getCheckedApplyIdList()){
					if(str.length() == 0)str=String.valueOf(id);
					else str = str+","+String.valueOf(id);
				}
				// Runs after the string is built, because it clears the checked ids the string was
				// built from.
				clearPagerStatus();
				Intent intent = new Intent();
	            intent.setClass(getActivity(), PartJobEvaluation.class);
				intent.putExtra("partJobApplyIds", str);
	            startActivity(intent);
			}
		});
	}
	
	private void getdata() {
		// When offline, no request is sent: the error panel shows, the spinner and pull animations
		// stop, and the selection is dropped.
		if (!BaseUtils.isNetWork(getActivity())) {
			setNoDataOrNetView();
			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);
			clearApplyIdList();
		} else {
			// The base fragment's loading indicator is shown only when the error/empty panel is
			// visible and the full-screen spinner is not.
			if(nojz.getVisibility()==View.VISIBLE && loading_layout.getVisibility()!=View.VISIBLE){
				showLoading();
			}
			// The callback decides between replacing and appending by the page it requested, even
			// if pageNum changes in the meantime.
			final int page = pageNum;
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getToEvalutionListById(getActivity(), page,
									PartJobId + "");

					// getActivity is null once the fragment is detached; the result is then
					// discarded.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								loading_layout.setVisibility(View.GONE);
								dissmiss();
								XListViewUtil.endload(xlistview);
								// A null result means the request failed; error code 4004 goes to
								// the token handler and closes the host; other errors toast the
								// server message.
								if (mBaseResult == null) {
									Toast.makeText(getActivity(),"获取失败，点击重试", Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
								} else if (!mBaseResult.isSuccess()) {
									if (mBaseResult.getErrCode() == 4004) {
										HttpFactory.getInstance().setTokenErro(getActivity());
										getActivity().finish();
									} else {
										Toast.makeText(getActivity(),mBaseResult.getErrMsg(),Toast.LENGTH_SHORT).show();
										setNoDataOrNetView();
									}
								}else {
									
									ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
									// An empty page 0 installs a fresh adapter over the cleared
									// list so old rows vanish, then shows the empty panel; an
									// empty later page only disables load-more.
									if(BaseUtils.isEmpty(mode.getPartJobApplyVOs())){
										if (page == 0) {
											alldata.clear();
											adapter = new TakeListAdapter((BaseActivity) getActivity(),HomeManagerDPJ.this, alldata);
											xlistview.setAdapter(adapter);
											adapter.notifyDataSetChanged();
											setNoData();
										} else {
											Toast.makeText(getActivity(),"没有更多信息",Toast.LENGTH_SHORT).show();
											xlistview.setPullLoadEnable(false);
										}
									}else{
										// A refresh drops the old rows and the checked ids that
										// referred to them.
										if (page == 0) {
											// 刷新，添加数据
											alldata.clear();
											clearApplyIdList();
										}
										alldata.addAll(mode.getPartJobApplyVOs());
										addData();
										setListVisible();
										// totalPageNum is a count and pages are zero-based: with 3
										// pages, pages 0 and 1 enable load-more and page 2
										// disables it.
										if (page < mode.getTotalPageNum() - 1) {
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

	/**
	 * The adapter is bound to the shared alldata list, so after it is created, new rows need only
	 * a change notification.
	 */
	private void addData() {
		if (BaseUtils.isEmpty(alldata)) {
			setNoData();
		} else {
			if (adapter == null) {
				adapter = new TakeListAdapter((BaseActivity) getActivity(),this,alldata);
				xlistview.setAdapter(adapter);

			} else {
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * 跳转到下一页面
	 * 
	 * @param partJobApplyId
	 */
	private void tonextpage(final long partJobApplyId) {
		if (!BaseUtils.isNetWork(getActivity())) {
			Toast.makeText(activity, "请检查您的网络后重试", Toast.LENGTH_SHORT).show();
		} else {
			// The spinner covers the list while the detail loads.
			loading_layout.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance().getApplyDeatil(
							getActivity(), partJobApplyId + "");
					final Activity host = getActivity();
					if (host == null) {
						return;
					}
					host.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// If checkResult rejects the response, only the spinner is hidden and
							// nothing opens.
							if (!HttpFactory.getInstance().checkResult(
									getActivity(), mBaseResult)) {
								loading_layout.setVisibility(View.GONE);
								return;
							}
							final ApplyDetailMode mDetailMode = mBaseResult.toObject(ApplyDetailMode.class);
							final String secondStatus = mDetailMode.getSecondStatus();
							final Intent intent = new Intent();
							final Bundle bundle = new Bundle();// 创建Bundle对象
							bundle.putSerializable("PartJobApplyDetail", mDetailMode);
							intent.putExtras(bundle);
							// The status is compared case-insensitively with each constant in
							// turn; any status that matches none of them opens
							// SignupSheetComplete.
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
							// The spinner is hidden 1.5 s after the new screen starts, so it stays
							// visible during the transition; this is skipped if the fragment has
							// been detached.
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

	/**
	 * Resets the batch bar to its initial state: no rows selected, a count of 0, tag "0", the
	 * unchecked icon and a hidden bar.
	 */
	private void initBatchLayout(){
		parentActivity.setRightText("批量");
		eval_all_check_btn.setText("全选    共0人");
		eval_all_check_btn.setTag("0");
		Drawable drawable = getResources().getDrawable(R.drawable.ic_uncheck);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
		eval_all_check_btn.setCompoundDrawables(drawable,null, null, null);
		eval_layout.setVisibility(View.GONE);
	}
	
	@Override
	public void onDestroy() {
		// Balances the registration in onCreate; an unmatched unregister throws.
		activity.unregisterReceiver(reloadDPJ);
		super.onDestroy();
	}

	/**
	 * 没有数据或没有网络展示
	 */
	private void setNoDataOrNetView() {
		default_img.setImageDrawable(getResources().getDrawable(R.drawable.cry));
		default_text.setText("获取失败，点击重试");
		default_button.setText("点击重试");
		// This retry reloads the current pageNum, whereas the empty panel's reload button resets
		// to page 0.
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
	 * 没有数据展示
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
	 * 列表显示
	 */
	private void setListVisible() {
		nojz.setVisibility(View.GONE);
		xlistview.setVisibility(View.VISIBLE);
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
	
	//刷新批量统计的人数
	@Override
	public void updateCheckCountShow(){
		// Shows "all selected" only when the checked count reaches the adapter size and the size
		// is nonzero: 5 of 5 sets tag "1", while 0 of 0 stays unchecked.
		eval_all_check_btn.setText("全选    共"+getCheckedCount()+"人");
		if(getCheckedCount()>=getAdapterSize()&&getAdapterSize()!=0){
			eval_all_check_btn.setTag("1");
			Drawable drawable = getResources().getDrawable(R.drawable.ic_checked);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
			eval_all_check_btn.setCompoundDrawables(drawable,null, null, null);
		}else{
			eval_all_check_btn.setTag("0");
			Drawable drawable = getResources().getDrawable(R.drawable.ic_uncheck);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); 
			eval_all_check_btn.setCompoundDrawables(drawable,null, null, null);
		}
		
	}
	
	//复原所有数据的状态
	@Override
	public void clearPagerStatus(){
		// Leaves batch mode: pull refresh and load-more are turned back on, the footer hint is
		// blanked, and every row is closed and unchecked before the ids are cleared.
		eval_layout.setVisibility(View.GONE);
		parentActivity.setRightText("批量");
		xlistview.setPullRefreshEnable(true);
		xlistview.setPullLoadEnable(true);
		xlistview.getmFooterView().getmHintView().setText("");
		TakeListAdapter adapter = getAdapter();
		if(adapter != null && adapter.getAlldata() != null){
			for(ApplyBean bean : adapter.getAlldata()){
				bean.setLeftOpen(false);
				bean.setCheck(false);
			}
			adapter.notifyDataSetChanged();
		}
		clearApplyIdList();
	}
	
	class ReloadDPJ extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each reload starts again from page 0 and also resets the batch bar.
			pageNum=0;
			getdata();
			initBatchLayout();
		}
	}
}
