/*
 * Shows the completed applications for one part-time job in a pull-to-refresh list and lets the
 * manager pick entries for a batch evaluation. The job id comes in through the two-argument
 * constructor and is also stored in the arguments, so onCreate can restore it. onCreate registers
 * a receiver whose broadcast resets to page 0 and reloads. getdata runs the request on a worker
 * thread and posts the result to the UI thread, where page 0 replaces the list, later pages
 * append, and load-more is switched by the total page count. The select-all button keeps its state
 * in its view tag and syncs the checked-id list, while the evaluate button joins those ids and
 * opens the evaluation screen.
 */
package com.quavalio.companynew.managefragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import com.quavalio.companynew.bean.ApplyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.ApplyMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.company.lib.widget.XListView;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.component.user.util.XListViewUtil;

/**
 * 首页--兼职管理--已完成 fragment
 */

@SuppressLint("ValidFragment")
public class HomeManagerYWC extends HomeManagerBaseFragment {
	// 全选布局
	private LinearLayout eval_layout;

	// 全选
	private Button eval_all_check_btn;
	// 批量评价
	private Button eval_btn;

	/** 在跳转列表页时 需要传递过去的兼职id */
	long PartJobId;

	/**
	 * Set only by the two-argument constructor; an instance built with the empty constructor
	 * leaves it null.
	 */
	private BaseActivity parentActivity;
	/**
	 * Captured in onCreate and used by both the register and the unregister call, so the receiver
	 * is paired with the same Activity.
	 */
	Activity activity;

	/** 收到 Constant.ReloadYWC 广播时刷新列表. */
	private ReloadYWC reloadYWC = new ReloadYWC();
	class ReloadYWC extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Resetting to page 0 makes the response handler clear and replace the list instead of
			// appending to it.
			pageNum = 0;
			getdata();
		}
	}

	/**
	 * The system recreates fragments through this constructor, so a recreated instance has no
	 * parentActivity; onCreate reads PartJobId back from the arguments.
	 */
	public HomeManagerYWC() {
	}

	/**
	 * Keeps the id in the field and in an arguments Bundle, so an instance the system recreates
	 * through the empty constructor still gets it in onCreate.
	 */
	public HomeManagerYWC(long partJobId,BaseActivity parentActivity) {
		this.parentActivity = parentActivity;
		PartJobId = partJobId;
		// The Bundle must be set before getArguments is used on the next line, or that call would
		// return null.
		setArguments(new Bundle());
		getArguments().putLong("PartJobId", partJobId);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity = getActivity();
		// Arguments are null for an instance made with the empty constructor and never given a
		// Bundle; PartJobId then stays 0.
		if (getArguments() != null) {
			PartJobId = getArguments().getLong("PartJobId");
		}
		// Balanced by the unregister in onDestroy.
		activity.registerReceiver(reloadYWC, new IntentFilter(Constant.ReloadYWC));
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// rootView is inflated once and reused when the view is recreated, so initView and its
		// listeners run only on the first call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.home_manage_detail_fragment, container, false);

			initView(rootView);
		}

		// A reused rootView may still be attached to its old container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void initView(View view) {

		nojz = (LinearLayout) rootView.findViewById(R.id.nojz);
		eval_layout = (LinearLayout) rootView.findViewById(R.id.eval_layout);

		eval_all_check_btn = (Button) rootView.findViewById(R.id.eval_all_check_btn);
		eval_btn = (Button) rootView.findViewById(R.id.eval_btn);

		// 暂无兼职
		default_button = (Button) nojz.findViewById(R.id.nojz_reload);
		default_img = (ImageView) nojz.findViewById(R.id.default_img);
		default_text = (TextView) nojz.findViewById(R.id.default_text);

		xlistview = (XListView) rootView.findViewById(R.id.xlistview);

		loading_layout = (LinearLayout) rootView.findViewById(R.id.loading_layout);
		// The spinner starts visible and animating until the first getdata result or the offline
		// branch hides it.
		loading_layout.setVisibility(View.VISIBLE);
		loading_iv = (ImageView) loading_layout.findViewById(R.id.loading_iv);
		animationDrawable = (AnimationDrawable) loading_iv.getBackground();
		animationDrawable.start();

		// Load-more starts off; getdata turns it on only when more pages remain.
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
				// pageNum is advanced before the request, so the response for that page is
				// appended, not used to replace the list.
				pageNum++;
				getdata();
			}
		});

		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header rows, so the header count is subtracted; with one
				// header, position 1 maps to alldata index 0. Positions outside alldata, such as a
				// footer, are ignored.
				int newposition = position - xlistview.getHeaderViewsCount();
				if (newposition >= 0 && newposition < alldata.size() && alldata.get(newposition) != null) {
					tonextpage(alldata.get(newposition).getPartJobApplyId());
				}
			}
		});

		// Setting a listener makes the bar clickable, so taps on it are consumed here instead of
		// falling through to views beneath.
		eval_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 什么都不做
			}
		});
		
		//全选点击
		eval_all_check_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tag holds the toggle state as "0" or "1" and must be non-null before the
				// first click, since equals is called on it.
				String tag = (String) v.getTag();
				Button btn = (Button) v;
				if (tag.equals("0")) {
					// 当tag为0,表示当前为uncheck状态,需要切换为checked状态
					v.setTag("1");
					Drawable checked = getResources().getDrawable(R.drawable.ic_checked);
					// setCompoundDrawables draws nothing without bounds, so the drawable is sized
					// to its intrinsic width and height first.
					checked.setBounds(0, 0, checked.getIntrinsicWidth(), checked.getIntrinsicHeight());
					btn.setCompoundDrawables(checked, null, null, null);
					
					// 修改ApplyIdList
					if( adapter!=null && adapter.getAlldata()!=null ){
						// Adds the id of every row the adapter holds; the label then shows the
						// resulting count, so a list that ends with 5 checked ids reads "全选
						// 共5人".
						for( ApplyBean item: adapter.getAlldata() ){
							addCheckedId( item.getPartJobApplyId() );
						}
						
						// 修改按钮文字
						btn.setText("全选    共"+getCheckedCount()+"人");
					}
					// Row check flags are updated in both branches after the id list, so rows and
					// ids agree.
					setAdapterAllDataCheckProperty( true );
					
				} else {
					// 当tag为1,表示当前为checked状态,需要切换为uncheck状态
					v.setTag("0");
					Drawable uncheck = getResources().getDrawable(R.drawable.ic_uncheck);
					uncheck.setBounds(0, 0, uncheck.getIntrinsicWidth(), uncheck.getIntrinsicHeight());
					btn.setCompoundDrawables(uncheck, null, null, null);
					
					// 清除ApplyIdList
					clearApplyIdList();
					
					// 修改按钮文字
					btn.setText("全选    共0人");
					setAdapterAllDataCheckProperty( false );
				}
			}
		});
		
		// 批量评价点击
		eval_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no checked ids nothing is opened and only a toast is shown.
				if( getCheckedCount() == 0 ){
					Toast.makeText(getActivity(), "您尚未选中任何条目", Toast.LENGTH_SHORT).show();
				}else{
					// 依次得到checkedApplyId,以逗号格式化
					String appendApplyId = "";
					// Joins ids without a leading comma: 12, 15 and 20 become "12,15,20", and a
					// single id gives "12".
					for( long i: getCheckedApplyIdList() ){
						if( appendApplyId.length() == 0 ){
							appendApplyId = String.valueOf(i);
						}else{
							appendApplyId = appendApplyId + "," + String.valueOf(i);
						}
					}
					
					// 跳到下一个页面
					Intent intent = new Intent();
					intent.setClass(getActivity(), PartJobEvaluation.class);
					intent.putExtra("partJobApplyIds", appendApplyId);
					startActivity(intent);
					
				}
			}
		});
	}

	@Override
	void getdata() {

		// Offline, no request is made: the spinner and pull indicators are stopped and the
		// checked-id list is emptied.
		if (!BaseUtils.isNetWork(getActivity())) {
			setNoDataOrNetView();

			loading_layout.setVisibility(View.GONE);
			XListViewUtil.endload(xlistview);

			clearApplyIdList();
		} else {
			// The loading overlay is shown only over the empty-state view, and only if the spinner
			// is not already up.
			if (nojz.getVisibility() == View.VISIBLE && loading_layout.getVisibility() != View.VISIBLE)
				showLoading();

			// The page is captured now so a response can later be matched against the current
			// pageNum.
			final int requestPage = pageNum;
			new Thread(new Runnable() {

				@Override
				public void run() {
					// 获取，设置数据
					final BaseResult mBaseResult = HttpFactory.getInstance().getOverListById(getActivity(),requestPage,PartJobId+"");
					
					// If the fragment was detached while the request ran, nothing is posted.
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Stale responses are dropped: if page 2 is in flight and a
								// refresh sets pageNum to 0, the page-2 result is ignored.
								if (getActivity() == null || requestPage != pageNum) {
									return;
								}
								dissmiss();

								loading_layout.setVisibility(View.GONE);
								XListViewUtil.endload(xlistview);
								
								// The result has three outcomes: null, a server error, or success.
								if (mBaseResult == null) {
									Toast.makeText(getActivity(), "获取失败，点击重试", Toast.LENGTH_SHORT).show();
									setNoDataOrNetView();
								} else if (!mBaseResult.isSuccess()) {
									// 4004：token失效
									if (mBaseResult.getErrCode() == 4004) {

										HttpFactory.getInstance().setTokenErro(getActivity());
										// After the token handler runs, the host activity is
										// finished, so no list update follows.
										getActivity().finish();
									} else {
										Toast.makeText(getActivity(), mBaseResult.getErrMsg(), Toast.LENGTH_SHORT).show();
										
										setNoDataOrNetView();
									}
								} else {
									ApplyMode mode = mBaseResult.toObject(ApplyMode.class);
									
									if (BaseUtils.isEmpty(mode.getPartJobApplyVOs())) {
										// An empty first page shows the empty state; an empty
										// later page shows a toast and turns load-more off.
										if (pageNum == 0) {
											setNoData();
										} else {
											Toast.makeText(getActivity(), "没有更多信息", Toast.LENGTH_SHORT).show();
											xlistview.setPullLoadEnable(false);
										}
									} else {
										// A first page replaces the rows and clears checked ids,
										// so ids from the previous load do not stay selected.
										if (pageNum == 0) {
											alldata.clear(); 
											clearApplyIdList();
										}
										
										alldata.addAll(mode.getPartJobApplyVOs());
										addData();
										setListVisible();

										// Pages count from 0: with totalPageNum 3, pages 0 and 1
										// keep load-more on and page 2 turns it off.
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
		activity.unregisterReceiver(reloadYWC);
		super.onDestroy();
	}

	public BaseResult getList() {
		return null;
	}

	public LinearLayout getEval_layout() {
		return eval_layout;
	}

	/**
	 * Returned as TextView, which Button extends.
	 */
	public TextView getEval_all_check_btn() {
		return eval_all_check_btn;
	}

	public TextView getEval_btn() {
		return eval_btn;
	}

	@Override
	public void updateCheckCountShow() {
		eval_all_check_btn.setText("全选    共"+getCheckedCount()+"人");
	}
}
